/*
 * Signs in to Foursquare and then uploads one picture, reporting the result with a toast. The
 * constructor starts the sign-in at once, so creating the object is the whole trigger. The library
 * then calls onComplete, which starts the upload, and the upload's result comes back through
 * onExecute or onError. The context and picture are kept only for those later callbacks.
 */
package com.android.picturesharing.foursquare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Shares the post's picture on Foursquare as soon as it is made: signs in through the social
 * sign-in library, uploads the picture once signed in, and tells the user how it went.
 */
public class FoursquarePhotoUploader implements DialogListener, SocialAuthListener<Integer> {
	private final Context context;
	private final Bitmap photo;
	private final SocialAuthAdapter socialHelper;

	public FoursquarePhotoUploader(Context context, Activity activity, Bitmap photo) {
		this.context = context;
		this.photo = photo;
		// The adapter gets this object as its DialogListener, so sign-in results come back to
		// onComplete, onError, onCancel or onBack.
		socialHelper = new SocialAuthAdapter(this);
		socialHelper.authorize(activity, SocialAuthAdapter.Provider.FOURSQUARE);
	}

	@Override
	public void onComplete(Bundle values) {
		socialHelper.uploadImageAsync("", "Foursquare.png", photo, 0, this);
	}

	// uploaded
	@Override
	public void onExecute(String provider, Integer data) {
		Toast.makeText(context, "The picture was shared on Foursquare.", Toast.LENGTH_SHORT).show();
	}

	// sign-in or upload failed
	@Override
	public void onError(SocialAuthError error) {
		Toast.makeText(context, "The picture could not be shared on Foursquare.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onBack() {
	}
}
