/*
 * Shows a dialog for a string resource id on the status screen, built from the activity's context
 * only when run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class SquawkDialogRunnable implements Runnable {
	
	final int messageId;
	final ActivitySquawkStatus squawkActivity;
	
	SquawkDialogRunnable(ActivitySquawkStatus activity, int messageId) {
		this.squawkActivity = activity;
		this.messageId = messageId;
	}
	
	@Override
	public void run() {
		MessageUtil.createDialog(this.messageId, squawkActivity.context).show();
	}
}
