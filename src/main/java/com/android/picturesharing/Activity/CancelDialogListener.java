/*
 * Listener for the options dialog's cancel button. It only cancels the dialog, so the fragment is
 * left unchanged.
 */
package com.android.picturesharing.Activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
 
	final FeedDetailFragment feedDetail;

	CancelDialogListener(
			FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
