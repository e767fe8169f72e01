/*
 * Caches the views of one feed row so they are looked up only when the row is inflated, and keeps
 * a fixed reference back to its adapter. The listeners in this package read these fields directly,
 * for example videoView, contentLayout, likeIcon, likeTapIcon and playVideoIcon.
 */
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
	/**
	 * Its tag holds the row index, which FeedGestureListener reads on a double tap.
	 */
	LinearLayout contentLayout;
    RelativeLayout imageLayout;
    RelativeLayout videoLayout;
    RelativeLayout header;
    RelativeLayout avatarLayout;
    RelativeLayout commentLayout;
    RelativeLayout likeLayout;
    RelativeLayout shareMusicLayout;
    RelativeLayout moreLayout;
    RelativeLayout playMusicLayout;
    RelativeLayout musicPlayerLayout;
    LinearLayout controlsLayout;
    LinearLayout mediaControllerLayout;
    TextView userName;
    TextView time;
    TextView captionText;
    TextView totalLikeText;
    TextView totalCommentText;
    TextView squawkText;
    TextView locationText;
    ImageView userAvatar;
    ImageView feedImage;
    ImageView playVideoIcon;
    /**
     * Paused by several listeners; FlagCompleteListener checks it for null first.
     */
    CustomVideoView videoView;
    ProgressBar progressBar;
    /**
     * Passed to FeedActionTask as the view that the adapter updates after a successful like.
     */
    ImageView likeIcon;
    ImageView commentIcon;
    /**
     * The icon that is animated on every double tap.
     */
    ImageView likeTapIcon;
    ProgressBar likeProgress;
    ProgressBar songProgress;
    ProgressBar videoProgress;
    RelativeLayout squawkLayout;
    RelativeLayout uploadLayout;
    RelativeLayout feedContentLayout;
    LinearLayout feedLayout;
    ImageView songIcon;
    ProgressBar imageProgress;

}
