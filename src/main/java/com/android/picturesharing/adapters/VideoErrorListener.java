/*
 * Reports every MediaPlayer error as not handled by returning false. The player then calls its
 * OnCompletionListener, if one is set.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    VideoErrorListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	final FeedAdapter adapter;

	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
