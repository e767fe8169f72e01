/*
 * Handles the picker dialog's cancel button by dismissing the AlertDialog it was built with, and
 * does nothing else.
 */
package com.android.picturesharing.AppTask;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final AlertDialog dialog;
	final ImagePicker picker;

	CancelClickListener(ImagePicker picker,AlertDialog dialog){this.picker = picker; this.dialog = dialog; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
		
	}

}
