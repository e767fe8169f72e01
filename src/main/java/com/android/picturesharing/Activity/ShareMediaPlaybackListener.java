/*
 * Callback that switches the share screen between playing and idle: confirming shows the video
 * view, not placed on top, and hides the play icon; cancelling shows the icon again and hides the
 * video with it placed on top.
 */
package com.android.picturesharing.Activity;

import android.view.View;

import com.android.picturesharing.AppUtil.Callback;

class ShareMediaPlaybackListener implements Callback {
	final ActivityShareTo activity;
	
	ShareMediaPlaybackListener(ActivityShareTo activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		System.out.println("Play!");
        this.activity.selectedVideo.setZOrderOnTop(false);
		this.activity.playVideoIcon.setVisibility(View.GONE);
		this.activity.selectedVideo.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancel() {
		System.out.println("Pause!");
        this.activity.selectedVideo.setZOrderOnTop(true);
        this.activity.playVideoIcon.setVisibility(View.VISIBLE);
		this.activity.selectedVideo.setVisibility(View.GONE);
	}

}
