// Stand-in for Google Play services: its availability check. A plain stand-in that is always
// available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		// This value is fixed here, while the real check can report services that are missing or
		// outdated.
		return ConnectionResult.SUCCESS;
	}
}
