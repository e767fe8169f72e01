/*
 * Prepares and starts a preview on a background thread, storing the player in the adapter's static
 * mediaPlayer field, where the adapter and the completion listener can reach it. Whatever the
 * outcome, it clears loading and posts a RefreshRunnable to the UI thread.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

/**
 * Loads and plays a song row's preview off the UI thread, as MusicPlayRunnable does for the feed.
 * The row's button shows again once it plays, or when it could not be played.
 */
class SongPlayRunnable implements Runnable {
	final SongListAdapter adapter;
	final String url;

	SongPlayRunnable(SongListAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			SongListAdapter.mediaPlayer = new MediaPlayer();
			SongListAdapter.mediaPlayer.setOnCompletionListener(new SongCompletionListener(adapter));
			SongListAdapter.mediaPlayer.setDataSource(url);
			// prepare loads the source synchronously, which is why this runs off the UI thread.
			SongListAdapter.mediaPlayer.prepare();
			SongListAdapter.mediaPlayer.start();
			SongListAdapter.isPlaying = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached after success or after a logged failure, so a failed load never leaves
		// loading true with later taps ignored.
		adapter.loading = false;
		adapter.activity.runOnUiThread(new RefreshRunnable(adapter));
	}
}
