/*
 * Application object holding one analytics tracker; initTracker creates it on the first call and
 * later calls keep it.
 */
package com.android.picturesharing.AppTask;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MacktrackApplication extends Application {

	private Tracker tracker;

	/**
	 * Sets up the analytics tracker once.
	 */
	public void initTracker() {
		if (tracker == null)
			tracker = GoogleAnalytics.getInstance(this).newTracker();
	}
}
