/*
 * Receives the outcome of the social-auth login dialog for a ShareHelper. Only a completed login
 * does work: it reads the provider name from the result bundle and asks the helper to upload its
 * stored image. Cancel, back and error only log.
 */
package com.android.picturesharing.TwitterSharing;

import android.os.Bundle;
import android.util.Log;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthError;

/**
 * Login listener for social sites; shares once the user has logged in.
 */
final class LoginListener implements DialogListener {
	final ShareHelper owner;

	LoginListener(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		Log.d("Custom-UI", "Cancelled");

	}

	@Override
	public void onComplete(Bundle values) {
		try {
			String provider = values.getString("provider");

			// Retry 0 selects the only branch of shareToProvider that uploads anything.
			owner.shareToProvider(0, provider);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(SocialAuthError error) {
		Log.d("Custom-UI", "Error");
		error.printStackTrace();
	}

	@Override
	public void onBack() {
		Log.d("Custom-UI", "Dialog Closed by pressing Back Key");
	}

}
