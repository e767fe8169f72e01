/*
 * Creates a new MediaPlayer for the address and stores it in adapter.player, then attaches the
 * completion and prepared listeners. prepare() blocks this thread until the data is ready; after
 * that the static isMusicPlaying flag is set and playback starts. The buffering listener is
 * attached only after start, and failures are only logged.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;

class MusicPlayRunnable implements Runnable {
    MusicPlayRunnable(FeedAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	final FeedAdapter adapter;
	final String url;

	@Override
    public void run() {
        try {
            adapter.player = new MediaPlayer();
            adapter.player.setOnCompletionListener(new MusicCompletionListener(this));
            adapter.player.setDataSource(url);
            adapter.player.setOnPreparedListener(new MusicPreparedListener(this));
            adapter.player.prepare();
            // Reached only after prepare succeeds; if prepare throws, the flag keeps its earlier
            // value.
            FeedAdapter.isMusicPlaying = true;
            adapter.player.start();
            adapter.player.setOnBufferingUpdateListener(new MusicBufferingListener(this));
        } catch (Exception e) {
         e.printStackTrace();
        }
    }
}
