/*
 * Checks the splash screen's hand-off. start() drives the splash through setup, runs the push
 * registration service it asked for, and returns the activity intent the splash fires afterwards.
 * The two tests differ only in whether a login was saved in preferences beforehand.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.picturesharing.TestSupport;
import com.android.picturesharing.gcm.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash registers for push, then opens the login screen, or the tabs for a saved user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the splash as the launcher does, runs the push registration it asks for, returns the next screen. */
	static Intent start() {
		ActivitySplashActivity splash = Robolectric.buildActivity(ActivitySplashActivity.class).setup().get();
		// getNextStartedService removes the intent from the shadow's queue, and the service is
		// then run with that same intent.
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
		assertFalse("waits for the registration", splash.isFinishing());
		Robolectric.buildIntentService(RegistrationIntentService.class, service).create().startCommand(0, 1);
		// peek leaves the intent queued, so the getNextStartedActivity call below can still take
		// it.
		TestSupport.waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void withNoSavedUserOpensLoginAndKeepsThePushToken() {
		assertEquals(ActivityLogin.class.getName(), start().getComponent().getClassName());
		// The token is read from the splash's own preferences file, not "sharedata", and must be
		// non-empty after registration.
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("ActivitySplashActivity", 0)
				.getString("registration_id", "");
		assertFalse(token.isEmpty());
	}

	@Test
	public void withASavedUserOpensTheTabs() {
		// Only the saved preferences decide the target here; no backend is started in this class.
		TestSupport.saveLogin("7", "ann");
		assertEquals(TabbedActivity.class.getName(), start().getComponent().getClassName());
	}
}
