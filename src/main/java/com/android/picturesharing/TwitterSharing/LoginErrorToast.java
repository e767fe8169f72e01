/*
 * Shows a short login-failure toast on the share activity; RequestTokenTask posts it to the UI
 * thread when fetching a token fails.
 */
package com.android.picturesharing.TwitterSharing;

import android.widget.Toast;

class LoginErrorToast implements Runnable {
	RequestTokenTask task;

	LoginErrorToast(RequestTokenTask task) {

		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.share,
				"Twitter Login error, try again later",
				Toast.LENGTH_SHORT).show();
	}
}
