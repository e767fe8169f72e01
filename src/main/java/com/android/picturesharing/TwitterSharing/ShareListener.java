/*
 * Receives the result of ShareHelper's image upload from the SocialAuth adapter. onExecute passes
 * the provider name and integer result on to onProgress, so both callbacks share one path.
 */
package com.android.picturesharing.TwitterSharing;

import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

final class ShareListener implements SocialAuthListener<Integer> {
	final ShareHelper owner;

	ShareListener(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onExecute(String provider, Integer extraData) {
		onProgress(provider, extraData);
	}

	@Override
	public void onError(SocialAuthError error) {
	}

	public void onProgress(String socialNetwork, Integer progress) {
	}

}
