package com.android.picturesharing.foursquare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * Shares the post's picture on Foursquare as soon as it is made. The sign-in library's stand-in
 * knows no Foursquare service, so a picture is reported as not shared.
 */
public class FoursquarePhotoUploader {

	public FoursquarePhotoUploader(Context context, Activity activity, Bitmap photo) {
		// A status post has a picture only after a Facebook or Twitter share drew one.
		String result = photo == null ? "There is no picture to share." : "The picture could not be shared on Foursquare.";
		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
	}
}
