/*
 * Shows a dialog for a string resource id on the registration details screen, built from the
 * activity's context only when run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class RegisterDetailsDialogRunnable implements Runnable {
	final ActivityRegister1 register;
	final int messageId;
	
	RegisterDetailsDialogRunnable(ActivityRegister1 activity, int messageId) {
		this.register = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(this.messageId, register.context).show();
	}
	
}
