/*
 * Prepared listener set on the feed video view; it takes no action once the video is ready.
 */
package com.android.picturesharing.Activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
	final FeedDetailFragment feedDetail;

	VideoPreparedListener(FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}
}
