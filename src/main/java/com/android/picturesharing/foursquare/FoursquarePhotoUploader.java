package com.android.picturesharing.foursquare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import org.a.a.a.s;

/**
 * Shares the post's picture on Foursquare as soon as it is made: signs in through the social
 * sign-in library, uploads the picture once signed in, and tells the user how it went.
 */
public class FoursquarePhotoUploader implements org.a.a.a.a_2, org.a.a.a.t {
	private final Context context;
	private final Bitmap photo;
	private final org.a.a.a.b_2 socialHelper;

	public FoursquarePhotoUploader(Context context, Activity activity, Bitmap photo) {
		this.context = context;
		this.photo = photo;
		socialHelper = new org.a.a.a.b_2(this);
		socialHelper.a(activity, org.a.a.a.g.FOURSQUARE);
	}

	// signed in
	@Override
	public void a(Bundle values) {
		socialHelper.a("", "Foursquare.png", photo, 0, this);
	}

	// uploaded
	@Override
	public void a(String provider, Object data) {
		Toast.makeText(context, "The picture was shared on Foursquare.", Toast.LENGTH_SHORT).show();
	}

	// sign-in or upload failed
	@Override
	public void a(s error) {
		Toast.makeText(context, "The picture could not be shared on Foursquare.", Toast.LENGTH_SHORT).show();
	}

	// sign-in cancelled
	@Override
	public void a() {
	}

	// sign-in dialog closed
	@Override
	public void b() {
	}
}
