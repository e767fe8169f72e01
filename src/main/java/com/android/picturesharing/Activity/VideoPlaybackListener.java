/*
 * Reacts to play and pause reports from the custom video view. On play it shows the video and
 * hides the play icon; on pause it hides the video and shows the icon. The z-order flag flips with
 * each state.
 */
package com.android.picturesharing.Activity;

import android.view.View;

import com.android.picturesharing.AppUtil.Callback;

class VideoPlaybackListener implements Callback {
	final FeedDetailFragment feedDetail;

	VideoPlaybackListener(
			FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onConfirm() {
		System.out.println("Play!");
		feedDetail.videoView.setZOrderOnTop(false);
		feedDetail.playVideoIcon.setVisibility(View.GONE);
		feedDetail.videoView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancel() {
		System.out.println("Pause!");

		feedDetail.videoView.setZOrderOnTop(true);
		feedDetail.playVideoIcon.setVisibility(View.VISIBLE);
		feedDetail.videoView.setVisibility(View.GONE);
	}

}
