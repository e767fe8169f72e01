/*
 * Shows a dialog for a given string resource over FeedDetailFragment's activity, packaged as a
 * Runnable so it can be posted and run later. Each call to run builds and shows a new dialog.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class MessageRunnable implements Runnable {
	int messageRes;
	final FeedDetailFragment owner;

	MessageRunnable(FeedDetailFragment feedDetailFragment, int r) {
		super();
		owner=feedDetailFragment;
		messageRes = r;
	}

	public void run() {
		// getActivity() is read when run executes, not when the runnable is constructed.
		MessageUtil.createDialog(messageRes, owner.getActivity()).show();
	}

}
