/*
 * Listener for the options dialog's rows. It passes the tapped row index, with the user id given
 * at creation, to onOptionSelected.
 */
package com.android.picturesharing.Activity;

import android.content.DialogInterface;

class OptionsDialogListener implements DialogInterface.OnClickListener {

	final FeedDetailFragment feedDetail;
	final String userId;

	OptionsDialogListener(FeedDetailFragment feedDetailFragment,
			String dialogUserId) {
		feedDetail = feedDetailFragment;
		userId = dialogUserId; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		feedDetail.onOptionSelected(userId, which);
	}

}
