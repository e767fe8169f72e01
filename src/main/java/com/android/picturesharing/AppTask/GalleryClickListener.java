/*
 * Click handler on the image-source dialog that replaces the dialog with the system image picker.
 */
package com.android.picturesharing.AppTask;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a picture. The picked image's uri comes back in the result data, which
 * the caller passes to cropImage.
 */
class GalleryClickListener implements View.OnClickListener{
	final AlertDialog dialog;
	final ImagePicker picker;
	GalleryClickListener(ImagePicker picker,AlertDialog dialog){this.picker = picker; this.dialog = dialog; }

	@Override
	public void onClick(View v) {
		try {
			// The dialog is dismissed first so it is not left open behind the picker.
			dialog.dismiss();
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			// The picker's galleryRequestCode lets the activity's onActivityResult tell this
			// result apart; a launch failure is only logged.
			picker.activity.startActivityForResult(galleryIntent, picker.galleryRequestCode);
		} catch (Exception e) { e.printStackTrace(); }
	}

}
