/*
 * Text watcher that mirrors the status being typed into the activity's squawkText view.
 */
package com.android.picturesharing.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed status in the coloured preview while it is written.
 */
class StatusTextWatcher implements TextWatcher {

	final ActivitySquawkStatus activity;

	StatusTextWatcher(ActivitySquawkStatus activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {

	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		try {
			// Copies the whole current text on every change, so edits anywhere in the field,
			// deletions included, show at once; failures are only logged.
			activity.squawkText.setText(text);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
