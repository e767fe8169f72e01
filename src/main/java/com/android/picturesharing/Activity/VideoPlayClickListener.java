/*
 * Handles a tap on the play icon: it starts the feed video and hides the icon until a pause or the
 * end shows it again.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {

	final FeedDetailFragment feedDetail;

	VideoPlayClickListener(FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onClick(View v) {
		feedDetail.videoView.start();
		feedDetail.playVideoIcon.setVisibility(View.GONE);
	}

}
