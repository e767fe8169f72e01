/*
 * Fetches a push registration token on IntentService's worker thread and saves it in private
 * preferences under registration_id. It then announces completion with a local broadcast named
 * GcmRegistrationComplete. start is the entry point, and the service stops itself once its queue
 * is empty.
 */
package com.android.picturesharing.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

/**
 * Registers the device for push messages and stores the token where the login and sign-up
 * screens read it.
 */
public class RegistrationIntentService extends IntentService {

	public RegistrationIntentService() {
		super("RegistrationIntentService");
	}

	public static void start(Context context) {
		context.startService(new Intent(context, RegistrationIntentService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// The token is saved with commit, which writes before it returns, so the value is
			// stored before the broadcast below fires. On any exception nothing is saved and any
			// earlier value stays.
			String token = InstanceID.getInstance(this).getToken();
			// The preferences file is named after ActivitySplashActivity.
			getSharedPreferences("ActivitySplashActivity", Context.MODE_PRIVATE).edit()
					.putString("registration_id", token).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The splash screen waits for this, so it is sent also when registration fails.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("GcmRegistrationComplete"));
	}
}
