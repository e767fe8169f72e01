/*
 * Tests the login screen and the forgot-password screen against the test backend, which is started
 * before every test. logIn builds the login screen, fills both fields and taps the button.
 * nextScreen waits for the screen it starts, because the server's reply comes back later. A
 * successful login must open the tabs, save the profile, send the device token, and make the next
 * app start skip login. Failures must show a message and leave the screen open, and validation
 * must stop the request before any screen is started.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Log in and forgot password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void startBackend() {
		// This runs before each test rather than once per class, so every test's register and
		// login calls find the backend running.
		TestSupport.startBackend();
	}

	/** Opens the login screen (from the given intent, or none), types the credentials and taps Log in. */
	static ActivityLogin logIn(Intent intent, String user, String password) {
		// The intent may be null, which gives a plain launch. setup() runs create, start and
		// resume, so the views exist before anything is typed.
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
		Ui.type(login, R.id.edtEmail, user);
		Ui.type(login, R.id.edtPassword, password);
		Ui.click(login, R.id.btnLogin);
		return login;
	}

	/** Waits until the login screen opened the next one, and returns its class name. */
	static String nextScreen(ActivityLogin login) {
		// peekNextStartedActivity does not consume the intent, so polling with it is harmless.
		// getNextStartedActivity then takes the intent, so a second nextScreen on the same screen
		// finds nothing.
		TestSupport.waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rightCredentialsOpenTheTabsSaveTheProfileAndANewStartOpensTheTabs() throws Exception {
		String name = TestSupport.newName("ann");
		String id = TestSupport.register(name, "secret");
		// The login screen is opened with the intent that StartTest.start() returns, so it is
		// reached the way the app's start reaches it.
		ActivityLogin login = logIn(StartTest.start(), name, "secret");
		assertEquals(TabbedActivity.class.getName(), nextScreen(login));
		assertTrue(login.isFinishing());
		TestSupport.assertOverTls("userAuthentication");
		// Each read defaults to an empty string, so a key that was never saved fails the
		// comparison instead of throwing.
		assertEquals(id, Ui.prefs().getString("userid", ""));
		assertEquals(name + "@mail.example", Ui.prefs().getString("Email", ""));
		assertEquals("0", Ui.prefs().getString("Gender", ""));
		assertEquals("2", Ui.prefs().getString("LikeNoti", ""));
		// The token stored under registration_id in the ActivitySplashActivity preferences must
		// equal the one the backend holds for this user, so the login must send it.
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("ActivitySplashActivity", 0)
				.getString("registration_id", "");
		assertEquals(token, BackendServer.store.user(id).deviceToken);
		// After login, the start path itself leads to the tabs, which shows that the saved login
		// is read when the app starts again.
		assertEquals(TabbedActivity.class.getName(), StartTest.start().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheFailure() throws Exception {
		String name = TestSupport.newName("bob");
		TestSupport.register(name, "secret");
		ActivityLogin login = logIn(null, name, "wrong");
		// The wrong password only shows up as a toast once the server has answered, so the test
		// polls until the latest toast matches the resource text.
		TestSupport.waitFor("the failure",
				() -> Ui.text(R.string.text_failed_login).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", Ui.prefs().getString("userid", ""));
	}

	@Test
	public void emptyFieldsShowTheirMessages() {
		// A username of one space counts as empty. The dialog is checked right away with no
		// waiting, so validation runs before any request is made.
		ActivityLogin login = logIn(null, " ", "secret");
		assertEquals(Ui.text(R.string.validation_enter_username), Ui.dialogMessage());
		Ui.type(login, R.id.edtEmail, "ann");
		Ui.type(login, R.id.edtPassword, "");
		((EditText) login.findViewById(R.id.edtPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Ui.text(R.string.validation_enter_password), Ui.dialogMessage());
		// Neither failed attempt may start a screen.
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void forgotPasswordWithAKnownEmailSaysItWasSentAndCloses() throws Exception {
		String name = TestSupport.newName("cy");
		TestSupport.register(name, "secret");
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		Ui.click(login, R.id.btnForgotPass);
		// The forgot screen is built from the intent the login screen started, so any extras that
		// the login screen adds reach it.
		ActivityForgotPassword forgot = Robolectric
				.buildActivity(ActivityForgotPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
		Ui.type(forgot, R.id.edtEmailid, name + "@mail.example");
		Ui.click(forgot, R.id.btnSend);
		// Closing is what the test waits for; the confirmation toast must be the latest one by
		// then.
		TestSupport.waitFor("the screen to close", forgot::isFinishing);
		assertEquals(Ui.text(R.string.text_password_sent), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotPasswordChecksTheEmailAndAnUnknownOneStays() {
		ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class).setup().get();
		// The checks run in order: a blank field first, then a malformed address, then a
		// well-formed address that no account uses.
		Ui.click(forgot, R.id.btnSend);
		assertEquals(Ui.text(R.string.validation_blank_email), Ui.dialogMessage());
		Ui.type(forgot, R.id.edtEmailid, "not-an-email");
		Ui.click(forgot, R.id.btnSend);
		assertEquals(Ui.text(R.string.validation_enter_valid_email), Ui.dialogMessage());
		Ui.type(forgot, R.id.edtEmailid, TestSupport.newName("nobody") + "@mail.example");
		Ui.click(forgot, R.id.btnSend);
		// For the unknown address, the request must finish and leave the screen open. The latest
		// toast stays null, so no toast was shown at all during this test.
		Ui.waitForLoading();
		assertFalse(forgot.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
