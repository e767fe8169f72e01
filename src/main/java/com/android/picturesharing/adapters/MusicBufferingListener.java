/*
 * On each buffering update while the player is actually playing, clears the adapter's loading flag
 * and refreshes the list on the UI thread. Updates that arrive while it is not playing are
 * ignored.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

class MusicBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    MusicBufferingListener(MusicPlayRunnable task) {
		this.task = task;
	}

	final MusicPlayRunnable task;

	@Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp.isPlaying()) {
        	task. adapter.isMusicLoading = false;
        	task. adapter.refreshOnUiThread();
        }
    }
}
