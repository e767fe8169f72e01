// Stand-in for the social sign-in and sharing library: the adapter that signs in to a service and
// uploads to it. A plain stand-in: signing in completes at once and every upload succeeds.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SocialAuthAdapter {
	// the services a user can sign in to
	public enum Provider {
		FACEBOOK, TWITTER, FOURSQUARE
	}

	private final DialogListener dialogListener;
	private Provider provider;
	// What the services were sent, oldest first: the service, the message and the image.
	public static final List<Object[]> sent = new ArrayList<Object[]>();

	public SocialAuthAdapter(DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	// Signs in to the service and tells the dialog listener which one it was.
	public void authorize(Context context, Provider provider) {
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.name().toLowerCase(Locale.ROOT));
		// This completes at once without a dialog, while the library shows one.
		dialogListener.onComplete(values);
	}

	// Uploads an image with its message to the signed-in service.
	public void uploadImageAsync(String message, String fileName, Bitmap image, int quality,
			SocialAuthListener<Integer> listener) {
		sent.add(new Object[] { provider, message, image });
		// This runs on the caller's thread, not in the background, and fileName and quality go
		// unused.
		listener.onExecute(provider.name().toLowerCase(Locale.ROOT), 200);
	}
}
