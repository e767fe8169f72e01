/*
 * Sends each pushed broadcast to the fragment according to its "nT" extra: "3" adds a tracking
 * item at the top, "4" appends a news row, and "0" inserts a news row below the first; other
 * values are ignored.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver {

	final NewsTrackingFragment fragment;
	NotificationReceiver(NewsTrackingFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent notificationIntent) {
		try {
			// A missing "nT" extra throws here and is caught.
			if (notificationIntent.getStringExtra("nT").equals("3")) {
				fragment.addTrackingItem(notificationIntent);
			} else if (notificationIntent.getStringExtra("nT").equals("4")) {
				fragment.appendNotificationItem(notificationIntent);
			}
			else if (notificationIntent.getStringExtra("nT").equals("0")) {
				fragment.prependNotificationItem(notificationIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
