/*
 * Reports whether Google Play services can be used on this device. It compares the availability
 * result with SUCCESS, so any other status gives false.
 */
package com.android.picturesharing.gcm;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GcmUtil {

	/**
	 * True when Google Play services are available, so push registration can run.
	 */
	public static boolean checkPlayServices(Activity activity) {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}
}
