/*
 * Displays the bundled privacy policy page in a WebView when the activity is created.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.macktrack.R;

/**
 * Shows the privacy policy from the assets, opened from the sign-up screen.
 */
public class ActivityPrivacyPolicy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		// Loads PrivacyPolicy.html from the app's assets folder; any failure is only logged, and
		// the layout is shown without the page.
		try {
			WebView webPrivacy = (WebView) findViewById(R.id.webPrivacy);
			webPrivacy.loadUrl("file:///android_asset/PrivacyPolicy.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
