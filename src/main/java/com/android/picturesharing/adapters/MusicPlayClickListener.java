/*
 * Toggles song playback for a tapped feed item. Tapping the row that is playing only stops it. Any
 * other tap stops the current song first and, if the row has a non-empty song address, records it
 * as playingPosition, sets isMusicLoading, refreshes the list and starts playback in the
 * background. An empty address shows a no-song message instead.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.macktrack.R;

class MusicPlayClickListener implements View.OnClickListener {
    MusicPlayClickListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	final FeedAdapter adapter;

	@Override
    public void onClick(View v) {
        final int position = Integer.parseInt(v.getTag().toString());
        try {
            // For example, with row 3 playing, tapping row 3 stops it, while tapping row 5 stops
            // row 3 and starts loading row 5. Both branches call stopMusic first.
            if (adapter.player != null && FeedAdapter.isMusicPlaying) {
                if (adapter.playingPosition == position) {
                   adapter. stopMusic();
                } else {
                    adapter.stopMusic();
                    String musicUrl = adapter.embeddedSongs.get(position).trim();
                    if (musicUrl.equals("")) {
                        adapter.showMessageOnUiThread(R.string.validation_no_song_added);
                    } else {
                    	// playingPosition and isMusicLoading are set before the refresh so the
                    	// rebind shows the loading state on the right row.
                    	adapter.playingPosition = position;
                    	adapter. isMusicLoading = true;
                        adapter.refreshOnUiThread();
                        adapter.playInBackground(musicUrl);
                    }
                }
            } else {
            	adapter. stopMusic();
                String musicUrl = adapter.embeddedSongs.get(position).trim();
                if (musicUrl.equals("")) {
                	adapter.showMessageOnUiThread(R.string.validation_no_song_added);
                } else {
                	adapter.isMusicLoading = true;
                	adapter.playingPosition = position;
                	adapter. refreshOnUiThread();
                	adapter. playInBackground(musicUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
