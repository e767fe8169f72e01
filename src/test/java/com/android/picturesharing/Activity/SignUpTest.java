/*
 * Robolectric tests of sign-up, which runs from ActivityLogin through ActivityRegister (email,
 * name, password, photo) to ActivityRegister1 (full name, gender, country, city). Robolectric does
 * not chain these activities, so each test builds the next one from the intent the previous one
 * started, and passes results back by hand with receiveResult. The helpers act as the user would:
 * answering the photo picker and the crop, picking spinner entries, and filling the first step.
 * The outcome is checked in the backend store, in the preferences and through a later login.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import backend.BackendServer;
import backend.Store;

/** Sign-up in two steps, from the login screen's Sign up button. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	@Before
	public void startBackend() {
		// Runs before every test rather than once per class.
		TestSupport.startBackend();
	}

	/**
	 * Answers the photo picker the activity shows: the camera or the gallery, then the crop, which writes a
	 * width x height PNG where the app asked for it (the host is the device).
	 */
	static void pickPhoto(Activity activity, boolean camera, int width, int height) throws Exception {
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((ViewGroup) shadowOf(picker).getView()).getChildAt(camera ? 0 : 1).performClick();
		IntentForResult source = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, source.intent.getAction());
		// The camera returns no data, while the gallery returns a media content URI. Either one
		// leads the app on to start a crop.
		shadowOf(activity).receiveResult(source.intent, Activity.RESULT_OK,
				camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The PNG must be written to the crop's EXTRA_OUTPUT path before the crop result is
		// delivered, because the app reads that file when it handles the result.
		try (OutputStream file = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
	}

	/** Picks an entry of a spinner as the user's tap in its list does. */
	static void choose(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// setSelection only posts the selection, so the looper is idled to run the listener before
		// the caller reads the button text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String buttonText(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	/** Fills the first step and taps Next; returns the request for the second step. */
	static IntentForResult firstStep(ActivityRegister register, String email, String name, String password) {
		Ui.type(register, R.id.edtEmail, email);
		Ui.type(register, R.id.edtUserName, name);
		Ui.type(register, R.id.edtPassword, password);
		Ui.click(register, R.id.btnNext);
		// Returns null when validation stops the step, since then no activity is started.
		return shadowOf(register).getNextStartedActivityForResult();
	}

	/** Chooses gender, country and city on the second step (country 2, city 1: London). */
	static void chooseAll(ActivityRegister1 step2) {
		Ui.click(step2, R.id.btnGender);
		choose(step2, R.id.spnrGender, 1);
		Ui.click(step2, R.id.btnCountry);
		// Countries and cities load from the backend, so each spinner is awaited until it has more
		// than one entry. Only then is an index chosen.
		TestSupport.waitFor("the countries", () -> ((Spinner) step2.findViewById(R.id.spnrCountry)).getCount() > 1);
		choose(step2, R.id.spnrCountry, 2);
		Ui.click(step2, R.id.btnCity);
		TestSupport.waitFor("the cities", () -> ((Spinner) step2.findViewById(R.id.spnrCity)).getCount() > 1);
		choose(step2, R.id.spnrCity, 1);
	}

	@Test
	public void signUpWithAPhotoLandsInTheTabsAndTheUserCanLogInLater() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		Ui.click(login, R.id.btnSignup);
		IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, toRegister.intent).setup().get();
		Ui.click(register, R.id.imgUserImage);
		pickPhoto(register, false, 120, 90);
		ImageView photo = register.findViewById(R.id.imgSetUserImage);
		// The profile image shown is the 120 by 90 PNG written in place of the crop.
		assertEquals(120, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		String name = TestSupport.newName("dee");
		IntentForResult toStep2 = firstStep(register, name + "@mail.example", name, "secret");
		ActivityRegister1 step2 = Robolectric.buildActivity(ActivityRegister1.class, toStep2.intent).setup().get();
		Ui.type(step2, R.id.edtFullName, "Dee Dee");
		chooseAll(step2);
		assertEquals("Female", buttonText(step2, R.id.btnGender));
		assertEquals("United Kingdom", buttonText(step2, R.id.btnCountry));
		assertEquals("London", buttonText(step2, R.id.btnCity));
		Ui.click(step2, R.id.btnSignUp);
		TestSupport.waitFor("the sign-up", step2::isFinishing);
		// Checks that the sign-up request was sent over TLS.
		TestSupport.assertOverTls("addEditUserAccount");

		// The results are handed back along the chain: step2's result code finishes register, and
		// register's result makes login start TabbedActivity.
		shadowOf(register).receiveResult(toStep2.intent, shadowOf(step2).getResultCode(), null);
		assertTrue(register.isFinishing());
		shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), null);
		assertEquals(TabbedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		Store.User user = BackendServer.store.userByLogin(name);
		assertEquals(String.valueOf(user.id), Ui.prefs().getString("userid", ""));
		// The stored user reflects the choices: gender position 1, country position 2 and city
		// position 1 became these values.
		assertEquals("Dee Dee 1 2 21", user.fullName + " " + user.gender + " " + user.countryId + " " + user.cityId);
		// The uploaded thumbnail keeps the picked photo's width of 120.
		try (InputStream in = new URL("http://api.example/uploads/ProfilePicture/Thumb_ProfilePic_" + user.id + ".png")
				.openStream()) {
			assertEquals(120, BitmapFactory.decodeStream(in).getWidth());
		}
		// The new account can authenticate with the password given in the first step.
		assertEquals("1", TestSupport.post("userAuthentication", "userName", name, "password", "secret").getString("status"));
	}

	@Test
	public void theFirstStepChecksEachField() {
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		// Each case breaks one field, and messages holds the matching expected dialog text in the
		// same order. " " is a blank email, "ann@" an invalid one, then an empty user name and an
		// empty password.
		String[][] cases = { { " ", "ann", "pw" }, { "ann@", "ann", "pw" }, { "ann@mail.example", "", "pw" },
				{ "ann@mail.example", "ann", "" } };
		int[] messages = { R.string.validation_blank_email, R.string.validation_enter_valid_email,
				R.string.validation_enter_username, R.string.validation_enter_password };
		for (int i = 0; i < cases.length; i++) {
			// The same register activity is reused, and firstStep retypes all three fields each
			// time.
			assertNull(firstStep(register, cases[i][0], cases[i][1], cases[i][2]));
			assertEquals(Ui.text(messages[i]), Ui.dialogMessage());
		}
	}

	@Test
	public void anEmailWhoseDomainHasAHyphenGoesOnToTheSecondStep() {
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		IntentForResult toStep2 = firstStep(register, "ann@my-mail.example", "ann", "pw");
		// The email passes through unchanged to the second step as EmailID.
		assertEquals("ann@my-mail.example", toStep2.intent.getStringExtra("EmailID"));
	}

	@Test
	public void theSecondStepAsksForGenderCountryAndCityInTurn() {
		ActivityRegister1 step2 = Robolectric.buildActivity(ActivityRegister1.class, new Intent()).setup().get();
		// The checks run in order: gender first. Asking for a city before a country prompts for
		// the country.
		Ui.click(step2, R.id.btnSignUp);
		assertEquals(Ui.text(R.string.validation_select_gender), Ui.dialogMessage());
		Ui.click(step2, R.id.btnCity);
		assertEquals(Ui.text(R.string.button_select_country), Ui.dialogMessage());
		Ui.click(step2, R.id.btnGender);
		choose(step2, R.id.spnrGender, 0);
		Ui.click(step2, R.id.btnSignUp);
		assertEquals(Ui.text(R.string.button_select_country), Ui.dialogMessage());
		Ui.click(step2, R.id.btnCountry);
		TestSupport.waitFor("the countries", () -> ((Spinner) step2.findViewById(R.id.spnrCountry)).getCount() > 1);
		// Once gender and country are chosen, sign-up asks for the city.
		choose(step2, R.id.spnrCountry, 1);
		Ui.click(step2, R.id.btnSignUp);
		assertEquals(Ui.text(R.string.button_select_city), Ui.dialogMessage());
	}

	@Test
	public void aTakenUserNameIsRefusedAndTheScreenStays() throws Exception {
		String name = TestSupport.newName("eve");
		// The name is registered first, so the second step's sign-up with it, under another email,
		// is refused.
		TestSupport.register(name, "secret");
		Intent intent = new Intent().putExtra("UserName", name).putExtra("EmailID", "other." + name + "@mail.example")
				.putExtra("Password", "pw");
		ActivityRegister1 step2 = Robolectric.buildActivity(ActivityRegister1.class, intent).setup().get();
		chooseAll(step2);
		Ui.click(step2, R.id.btnSignUp);
		// Waits for the request to end, then checks that step2 stays open and no user exists under
		// the other email.
		Ui.waitForLoading();
		assertFalse(step2.isFinishing());
		assertNull(BackendServer.store.userByLogin("other." + name + "@mail.example"));
	}
}
