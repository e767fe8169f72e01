/*
 * Handles a tap on a song row header. The view's tag gives the row position, and the chosen song's
 * trimmed name, embedded link and download link go into ActivityShareTo's static fields. The
 * adapter's activity then finishes with a right-slide transition. A tag that is not a number makes
 * parseInt throw.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.Activity.ActivityShareTo;
import com.android.picturesharing.model.Song;
import com.macktrack.R;

class SongClickListener implements View.OnClickListener {
	final SongListAdapter adapter;

	SongClickListener(SongListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		int position = Integer.parseInt(v.getTag().toString());

		ActivityShareTo.addMusicText.setText(((Song) adapter.songs
				.get(position)).getSongName().trim());

		ActivityShareTo.embeddedSong = ((Song) adapter.songs
				.get(position)).getEmbeddedSong().trim();
		ActivityShareTo.downloadEmbeddedSong = ((Song) adapter.songs
				.get(position)).getDownloadSong().trim();
		adapter.activity.finish();
		adapter.activity.overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);

	}
}
