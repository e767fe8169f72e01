/*
 * Opens ActivityGetContant on click, clearing any activities above it in the task, and starts it
 * for a result with request code 7, delivered back to the TabbedActivity.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.view.View;

class AddContactClickListener implements View.OnClickListener {

	final TabbedActivity activity;
	AddContactClickListener(TabbedActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		final Intent AddContactIntent = new Intent(
				activity.getApplicationContext(), ActivityGetContant.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(AddContactIntent, 7);
	}
}
