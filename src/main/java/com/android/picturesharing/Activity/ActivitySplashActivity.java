/*
 * Startup screen: stores the screen width and density, then picks the next screen from whether a
 * user id is saved. When Play services are available, it registers SplashReceiver for the local
 * "GcmRegistrationComplete" broadcast and starts the registration service. Otherwise it calls
 * launchNextScreen at once.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.android.picturesharing.AppTask.MacktrackApplication;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.gcm.GcmUtil;
import com.android.picturesharing.gcm.RegistrationIntentService;
import com.macktrack.R;

public class ActivitySplashActivity extends Activity {

	private BroadcastReceiver receiver;
	private boolean isLoggedIn = false;
	private Activity activity = this;

	/**
	 * Package-private, so classes in this package can call it. finish removes the splash screen,
	 * so Back does not return to it.
	 */
	final void launchNextScreen() {
		Intent intent;
		if (isLoggedIn) {
			intent = new Intent(getBaseContext(), TabbedActivity.class);
		} else {
			intent = new Intent(getBaseContext(), ActivityLogin.class);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		activity.overridePendingTransition(R.anim.trans_left_in,
				R.anim.trans_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		((MacktrackApplication) getApplication()).initTracker();

		try {
			Display display = activity.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			// Converts the density factor to dots per inch with the 160 baseline: a factor of 2.0
			// gives 320.
			int density = (int) (getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT);

			PrefsHelper.setWidthAndDensity(activity, width, density);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String savedId = PrefsHelper.getSavedUserId(activity).trim();
		// The id is trimmed first, so an id of only spaces counts as logged out.
		isLoggedIn = !savedId.equals("");
		
		receiver = new SplashReceiver(ActivitySplashActivity.this);
		
		 if (GcmUtil.checkPlayServices(ActivitySplashActivity.this)) {
	            // Start IntentService to register this application with GCM.
	            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,  new IntentFilter("GcmRegistrationComplete"));
	            RegistrationIntentService.start(this);
	        } else {
	        	launchNextScreen();
	        }
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(ActivitySplashActivity.this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
