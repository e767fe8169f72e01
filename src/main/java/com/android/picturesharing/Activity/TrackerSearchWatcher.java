/*
 * Keeps the share screen's tracker list in step with the search field.
 */
package com.android.picturesharing.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the Direct audience list by the typed name; an empty search shows every tracker again.
 */
class TrackerSearchWatcher implements TextWatcher {

	final ActivityShareTo activity;

	TrackerSearchWatcher(ActivityShareTo activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		try {
			// Runs after onTextChanged has already filtered, so an empty or whitespace-only search
			// ends with refreshList restoring the full list.
			if (text.toString().trim().equals("")) {
				activity.refreshList();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		try {
			// Filters on every change with the raw text, spaces included.
			activity.filterTrackers(text);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
