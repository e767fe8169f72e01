// Stand-in for the social sign-in and sharing library: the listener of its sign-in dialog.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	// signed in; the bundle holds the service under "provider"
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	// dialog closed with the back key
	void onBack();
}
