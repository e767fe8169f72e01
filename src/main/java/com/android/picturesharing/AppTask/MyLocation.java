/*
 * Background service that saves the freshest last known location and stops itself right after,
 * without asking for new fixes.
 */
package com.android.picturesharing.AppTask;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Started by the tab shell's alarm. Stores the newest last known position of the enabled providers
 * as "latitude" and "longitude" in the "sharedata" preferences, then stops.
 */
public class MyLocation extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			// Only enabled providers are asked; each answer is that provider's cached fix, which
			// may be null.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Keeps the fix with the latest timestamp; example: times 1000 and 5000 keep the
				// second.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best != null) {
				SharedPreferences.Editor editor = getSharedPreferences("sharedata", Context.MODE_PRIVATE).edit();
				editor.putString("latitude", String.valueOf(best.getLatitude()));
				editor.putString("longitude", String.valueOf(best.getLongitude()));
				editor.commit();
			}
		} catch (Exception e) { e.printStackTrace(); }
		// Stops even when no fix was found or an error was logged; START_NOT_STICKY means the
		// system does not restart it if it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
