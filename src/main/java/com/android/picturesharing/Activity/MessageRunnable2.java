package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class MessageRunnable2 implements Runnable {

	final ActivityLogin activity;
	final int messageId;

	MessageRunnable2(ActivityLogin activity, int messageId) {
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		MessageUtil.createDialog(messageId, activity.context).show();
	}
}
