/*
 * Caches the child views of one post row for DirectFeedDetailAdapter, from text and images to
 * video playback and loading indicators, so a recycled row can be rebound without repeated view
 * lookups; the owner field ties the holder to its adapter.
 */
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
	ImageView userImage;
	ImageView playImage;
	ImageView feedImage;
	LinearLayout feedContentLayout;
	LinearLayout userListLayout;
	RelativeLayout squawkLayout;
	RelativeLayout commentLayout;
	RelativeLayout videoLayout;
	ProgressBar loadingBar;
	ProgressBar imageLoadingBar;
	RelativeLayout imageLayout;
	CustomVideoView videoView;
	final DirectFeedDetailAdapter owner;

	PostViewHolder(DirectFeedDetailAdapter owner) {
		this.owner = owner;
	}
}
