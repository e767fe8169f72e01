package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppUtil.CustomVideoView;

class PostViewHolder {
	TextView nameText;
	TextView bodyText;
	TextView timeText;
	ImageView photoImage;
	ImageView playImage;
	ImageView userImage;
	LinearLayout likesLayout;
	LinearLayout commentsLayout;
	RelativeLayout photoLayout;
	RelativeLayout songLayout;
	RelativeLayout linkLayout;
	ProgressBar loadingBar;
	ProgressBar uploadBar;
	RelativeLayout videoLayout;
	CustomVideoView videoView;
	final DirectFeedDetailAdapter owner;

	PostViewHolder(DirectFeedDetailAdapter owner) {
		this.owner = owner;
	}
}
