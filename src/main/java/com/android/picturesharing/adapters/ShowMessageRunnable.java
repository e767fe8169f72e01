/*
 * Builds and shows a message dialog from a string resource id using the adapter's context. It is a
 * Runnable so that background code can post it to the UI thread.
 */
package com.android.picturesharing.adapters;

import com.android.picturesharing.AppUtil.MessageUtil;

class ShowMessageRunnable implements Runnable {
    ShowMessageRunnable(FeedAdapter adapter, int messageId) {
		this.adapter = adapter;
		this.messageId = messageId;
	}

	final FeedAdapter adapter;
	final int messageId;

	@Override
    public void run() {
        MessageUtil.createDialog(messageId, adapter.context).show();
    }
}
