/*
 * Handles the keyboard search action: for a non-blank query it hides the keyboard, checks the
 * connection, starts a SongSearchTask and releases the player.
 */
package com.android.picturesharing.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EmbeddedSongEditorActionListener implements TextView.OnEditorActionListener {

	final ActivityEmbededSong activity;
	EmbeddedSongEditorActionListener(ActivityEmbededSong act) {
		activity = act;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (!activity.searchInput.getText().toString().trim().equals("")) {
				activity.hideKeyboard();
				activity.checkInternet();
				new SongSearchTask(activity).execute(new String[0]);
				activity.releasePlayer();
			}
		}
		// Returning false leaves the event unconsumed, so default editor handling still runs.
		return false;
	}
}
