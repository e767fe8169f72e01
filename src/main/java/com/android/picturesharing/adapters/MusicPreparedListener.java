/*
 * Once the player is prepared, clears the adapter's loading flag and rebinds the list on the UI
 * thread so the loading state goes away.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    MusicPreparedListener(MusicPlayRunnable task) {
		this.task = task;
	}

	final MusicPlayRunnable task;

	@Override
    public void onPrepared(MediaPlayer mp) {
        task.adapter.isMusicLoading = false;
        task.adapter.refreshOnUiThread();
    }
}
