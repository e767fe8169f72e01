/*
 * Static helpers answering whether the device has a connected network right now.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection checks. The four boolean methods are the callers' names for one test: is there a
 * connected network.
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no default network, which gives false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		// isConnected separates a network that exists from one that can carry data now.
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isInternetAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * Called from TabbedActivity.onResume. Nothing in the app names a service to start here (the
	 * location service has its own alarm, the upload service is started with its feed), so it
	 * starts none.
	 */
	public static void startBackgroundService(Context context) {
	}
}
