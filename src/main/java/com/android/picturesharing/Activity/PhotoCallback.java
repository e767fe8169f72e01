/*
 * Saves a captured camera picture and passes it on for processing. It asks the activity for a
 * target file, writes the raw picture bytes to it and records the path in activity.mediaPath. It
 * then adds the file to the device gallery through MediaStore and calls processPhotoFile with that
 * path.
 */
package com.android.picturesharing.Activity;

import android.hardware.Camera;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.macktrack.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoCallback implements Camera.PictureCallback {

	final ActivityGetContant activity;

	PhotoCallback(ActivityGetContant activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File pictureFile = activity.getMediaFile("0");
		// A null file means no target could be obtained, and the picture is then dropped without
		// any message.
		if (pictureFile != null){
			Log.v("pictureFile...", pictureFile.getAbsolutePath() + " ...");
			activity.mediaPath = pictureFile.getAbsolutePath();
			FileOutputStream fos;
			try{
				fos = new FileOutputStream(pictureFile);
			    try{
			    	fos.write(data);
			    } finally {
			    	// Closing in finally releases the file even when the write fails, and the
			    	// IOException still reaches the toast below.
			    	fos.close();
			    }
			    
			    MediaStore.Images.Media.insertImage(
				  activity.getContentResolver(), pictureFile.getAbsolutePath(),
						            pictureFile.getName(),
				            pictureFile.getName());
					// Processing errors are caught separately so they are not reported as an
					// unsaved picture.
					try{
						activity.processPhotoFile(activity.mediaPath);
					} catch (Exception ex  ){
						ex.printStackTrace();
					}
			    
			} catch (IOException e) {
				Toast.makeText(activity, R.string.text_picture_not_saved, Toast.LENGTH_LONG).show();
			}
		}
	}
}
