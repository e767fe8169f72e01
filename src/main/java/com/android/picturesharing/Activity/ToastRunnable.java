package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class ToastRunnable implements Runnable {

	final ActivityForgotPassword activity;
	final int messageId;

	ToastRunnable(ActivityForgotPassword activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(messageId, activity.context).show();
	}
}
