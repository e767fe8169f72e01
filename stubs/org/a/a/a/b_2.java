// Stand-in for the social sign-in and sharing library: the adapter that signs in to a service and
// uploads to it. A plain stand-in: signing in completes at once and every upload succeeds.
package org.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class b_2 {
	private final a_2 dialogListener;
	private g provider;
	// What the services were sent, oldest first: the service, the message and the image.
	public static final List<Object[]> sent = new ArrayList<Object[]>();

	public b_2(a_2 dialogListener) {
		this.dialogListener = dialogListener;
	}

	// Signs in to the service and tells the dialog listener which one it was.
	public void a(Context context, g provider) {
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.name().toLowerCase(Locale.ROOT));
		dialogListener.a(values);
	}

	// Uploads an image with its message to the signed-in service.
	public void a(String message, String fileName, Bitmap image, int quality, t listener) {
		sent.add(new Object[] { provider, message, image });
		listener.a(provider.name().toLowerCase(Locale.ROOT), Integer.valueOf(200));
	}
}
