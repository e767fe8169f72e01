/*
 * Shows a dialog for a string resource id on the login screen, built from the activity's context
 * only when run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class LoginDialogRunnable implements Runnable {

	final ActivityLogin activity;
	final int messageId;

	LoginDialogRunnable(ActivityLogin activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(messageId, activity.context).show();
	}
}
