package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

class MusicErrorListener implements MediaPlayer.OnErrorListener {
    MusicErrorListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	final FeedAdapter adapter;

	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
