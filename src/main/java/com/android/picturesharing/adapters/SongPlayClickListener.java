/*
 * Toggles preview playback for a song row, using the row position taken from the tapped view's
 * tag. It shares state with the adapter and SongPlayRunnable: the adapter's loading flag and
 * playingPosition, and the static isPlaying flag.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.model.Song;

/**
 * A song row's play control: a tap on the playing row stops it; a tap on another row stops the
 * playing one and plays that row's preview. Taps wait while a preview loads.
 */
class SongPlayClickListener implements View.OnClickListener {
	final SongListAdapter adapter;

	SongPlayClickListener(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		try {
			if (adapter.loading) {
				return;
			}
			// This is captured before stopSong runs, so it reflects the state at tap time. For
			// example, tapping row 3 while row 3 plays yields true, and the tap only stops
			// playback.
			boolean playingHere = SongListAdapter.isPlaying && adapter.playingPosition == position;
			adapter.stopSong();
			if (!playingHere) {
				adapter.playingPosition = position;
				adapter.loading = true;
				adapter.notifyDataSetChanged();
				new Thread(new SongPlayRunnable(adapter, ((Song) adapter.songs.get(position))
						.getEmbeddedSong().trim())).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
