/*
 * When the feed video ends, this pauses it, hides the video view and shows the play icon again, so
 * a tap on the icon restarts it.
 */
package com.android.picturesharing.Activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final FeedDetailFragment feedDetail;

	VideoCompletionListener(FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		feedDetail.videoView.pause();
		feedDetail.videoView.setZOrderOnTop(true);
		feedDetail.playVideoIcon.setVisibility(View.VISIBLE);
		feedDetail.videoView.setVisibility(View.GONE);
	}
}
