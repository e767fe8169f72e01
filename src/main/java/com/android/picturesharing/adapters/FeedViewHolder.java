package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppUtil.CustomVideoView;

public  class FeedViewHolder {
	
	public FeedViewHolder(FeedAdapter adapter) {
		this.adapter=adapter;
	}
	final FeedAdapter adapter;
	RelativeLayout contentLayout;
    RelativeLayout imageLayout;
    RelativeLayout videoLayout;
    RelativeLayout headerLayout;
    RelativeLayout avatarLayout;
    RelativeLayout commentLayout;
    RelativeLayout likeLayout;
    RelativeLayout shareLayout;
    RelativeLayout moreLayout;
    RelativeLayout musicLayout;
    RelativeLayout musicPlayerLayout;
    LinearLayout controlsLayout;
    LinearLayout mediaControllerLayout;
    TextView userNameText;
    TextView timeText;
    TextView captionText;
    TextView likeCountText;
    TextView commentCountText;
    TextView squawkText;
    TextView locationText;
    ImageView avatarImage;
    ImageView feedImage;
    ImageView thumbnailImage;
    CustomVideoView videoView;
    ProgressBar loadingBar;
    ImageView likeIcon;
    ImageView commentIcon;
    ImageView heartIcon;
    ProgressBar likeProgress;
    ProgressBar musicProgress;
    ProgressBar videoProgress;

}
