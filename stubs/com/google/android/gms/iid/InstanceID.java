// Stand-in for Google Play services' push registration: hands out a registration token, here an id
// made on the device.
package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

public class InstanceID {
	public static InstanceID getInstance(Context context) {
		return new InstanceID();
	}

	public String getToken() {
		// This gives a new random id on each call, while the real token is issued by the server.
		return UUID.randomUUID().toString();
	}
}
