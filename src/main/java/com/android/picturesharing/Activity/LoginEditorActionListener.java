/*
 * Lets the Done key on the soft keyboard submit the login form by hiding the keyboard and then
 * calling attemptLogin.
 */
package com.android.picturesharing.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final ActivityLogin activity;

	LoginEditorActionListener(ActivityLogin activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == EditorInfo.IME_ACTION_DONE) {
			activity.hideKeyboard();
			activity.attemptLogin();
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
