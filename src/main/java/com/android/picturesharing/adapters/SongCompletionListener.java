/*
 * Passes the MediaPlayer's completion event to SongListAdapter.stopSong, so a preview that plays
 * to its end goes through the same stop path.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

/** The end of a song row's preview shows the play icon again. */
class SongCompletionListener implements MediaPlayer.OnCompletionListener {
	final SongListAdapter adapter;

	SongCompletionListener(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.stopSong();
	}
}
