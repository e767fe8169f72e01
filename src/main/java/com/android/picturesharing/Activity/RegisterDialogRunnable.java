/*
 * Shows a dialog for a string resource id on the registration screen, built from the activity's
 * context only when run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class RegisterDialogRunnable implements Runnable {
	final ActivityRegister register;
	final int messageId;
	
	RegisterDialogRunnable(ActivityRegister activity, int messageId) {
		this.register = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(messageId, register.context).show();
	}
	
}
