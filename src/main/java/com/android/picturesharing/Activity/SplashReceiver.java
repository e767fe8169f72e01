/*
 * Broadcast receiver owned by the splash activity: any broadcast it gets, whatever the intent
 * holds, moves the splash screen on via launchNextScreen.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SplashReceiver extends BroadcastReceiver {
	
	final ActivitySplashActivity splashActivity;
	
	SplashReceiver(ActivitySplashActivity activity)
    {
        this.splashActivity = activity;
    }
	
	@Override
	public void onReceive(Context context, Intent intent)
    {
		this.splashActivity.launchNextScreen();
    }

}
