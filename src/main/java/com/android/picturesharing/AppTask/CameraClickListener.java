/*
 * Handles the picker dialog's camera button. It closes the dialog, asks a camera app to write a
 * PNG named by the current timestamp into the picture folder, and stores that file's URI in the
 * picker's imagePath, which cropImage uses when it is given no URI. The result returns to the
 * picker's activity under cameraRequestCode.
 */
package com.android.picturesharing.AppTask;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CameraClickListener implements View.OnClickListener{
	final AlertDialog dialog;
	final ImagePicker picker;
	CameraClickListener(ImagePicker picker,AlertDialog dialog){this.picker = picker; this.dialog = dialog; }

	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss(); Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File picFile = new File(picker.utils.getPictureDirectory(), picker.utils.currentTimestamp()+".png");
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			picker.imagePath = Uri.fromFile(picFile).toString(); picker.activity.startActivityForResult(cameraIntent, picker.cameraRequestCode);  
		} catch (Exception e) { e.printStackTrace(); }		
	}
	
}
