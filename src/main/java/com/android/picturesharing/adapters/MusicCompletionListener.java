/*
 * When the track ends, calls the same stopMusic that is used when the user stops playback.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    MusicCompletionListener(MusicPlayRunnable task) {
		this.task = task;
	}

	final MusicPlayRunnable task;

	@Override
    public void onCompletion(MediaPlayer mp) {
		task.adapter.stopMusic();
    }
}
