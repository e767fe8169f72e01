// Stand-in for the social sign-in and sharing library: the listener of an upload.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	// done; for an upload, the result is its status code
	void onExecute(String provider, T result);

	void onError(SocialAuthError error);
}
