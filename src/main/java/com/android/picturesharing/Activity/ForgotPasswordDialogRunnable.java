/*
 * Shows a dialog for a string resource id on the forgot-password screen, built from the activity's
 * context field only when run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class ForgotPasswordDialogRunnable implements Runnable {

	final ActivityForgotPassword activity;
	final int messageId;

	ForgotPasswordDialogRunnable(ActivityForgotPassword activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(messageId, activity.context).show();
	}
}
