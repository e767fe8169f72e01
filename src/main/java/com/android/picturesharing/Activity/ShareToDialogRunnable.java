/*
 * Shows a dialog with a ready-made message text on the share screen, built from the activity's
 * context only when run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class ShareToDialogRunnable implements Runnable {
	
	final ActivityShareTo activity;
	final String message; 

	ShareToDialogRunnable(ActivityShareTo activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(this.message, this.activity.context).show();
	}

}
