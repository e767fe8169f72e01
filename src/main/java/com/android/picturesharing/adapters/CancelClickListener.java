/*
 * Dialog button handler that cancels the dialog it is attached to; both DirectFeedDetailAdapter
 * and FeedAdapter can construct it.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final Object adapter;

	CancelClickListener(DirectFeedDetailAdapter adapter) {
		this.adapter = adapter;
	}

	CancelClickListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
