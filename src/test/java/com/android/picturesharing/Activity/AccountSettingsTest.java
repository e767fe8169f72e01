/*
 * Robolectric tests that drive the My Profile tab against a local backend, checking both the
 * server's stored user and the app's shared preferences. Each test starts from openMyProfile,
 * which registers a user with password old-pw, saves the login and builds ContainerMyProfile. The
 * helpers tap rows, idle the main looper so newly opened screens settle, and read user records
 * straight from BackendServer.store. Background work is awaited with TestSupport.waitFor.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import backend.BackendServer;
import backend.Store;

/** The account jobs, from the My Profile tab and its settings menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	private String id;
	private String name;
	private ContainerMyProfile profile;

	/** A new user, signed in with the password "old-pw", on the My Profile tab. */
	@Before
	public void openMyProfile() throws Exception {
		// startBackend comes first because register calls the server.
		TestSupport.startBackend();
		name = TestSupport.newName("acct");
		id = TestSupport.register(name, "old-pw");
		TestSupport.saveLogin(id, name);
		// setup takes the activity through create, start and resume, so the tab is on screen
		// before any tap.
		profile = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
	}

	/** Taps a row and lets the screen it opens come up. */
	private void open(int row) {
		Ui.click(profile, row);
		// Idling runs queued main-thread work, such as fragment transactions, so the new screen's
		// views can be found right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Store.User user() {
		return BackendServer.store.user(id);
	}

	private String text(int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	@Test
	public void editProfileChangesTheServerAndThePreferences() {
		open(R.id.rlEditProfile);
		Ui.type(profile, R.id.edtFullName, "Ann Lee");
		Ui.type(profile, R.id.edtStatus, "Out taking pictures");
		Ui.type(profile, R.id.edtWebSite, "www.ann.example");
		Ui.click(profile, R.id.btnGender);
		// Picks gender index 1; the checks below expect "1" both on the server and in preferences.
		SignUpTest.choose(profile, R.id.spnrGender, 1);
		Ui.click(profile, R.id.btnSave);
		// Saving runs in the background, so the test waits for the FullName preference before it
		// reads the server.
		TestSupport.waitFor("the saved profile", () -> "Ann Lee".equals(Ui.prefs().getString("FullName", "")));
		TestSupport.assertOverTls("addEditUserAccount");
		assertEquals("Ann Lee|Out taking pictures|www.ann.example|1",
				user().fullName + "|" + user().userStatus + "|" + user().website + "|" + user().gender);
		assertEquals("www.ann.example 1", Ui.prefs().getString("Website", "") + " " + Ui.prefs().getString("Gender", ""));
	}

	@Test
	public void editProfileAsksForAGenderAndAWebAddress() {
		open(R.id.rlEditProfile);
		// Saving with no gender chosen shows the gender message, so the gender check runs before
		// the web address check.
		Ui.click(profile, R.id.btnSave);
		assertEquals(Ui.text(R.string.validation_select_gender), Ui.dialogMessage());
		Ui.click(profile, R.id.btnGender);
		SignUpTest.choose(profile, R.id.spnrGender, 0);
		Ui.type(profile, R.id.edtWebSite, "not a web address");
		Ui.click(profile, R.id.btnSave);
		assertEquals(Ui.text(R.string.validation_enter_web_address), Ui.dialogMessage());
		// The empty stored website shows that the rejected address never reached the server.
		assertEquals("", user().website);
	}

	@Test
	public void aNewProfilePictureIsServedAndShown() throws Exception {
		Ui.click(profile, R.id.imgUserImage);
		SignUpTest.pickPhoto(profile, true, 120, 90);
		String url = "http://ads.photoapp.example/uploads/ProfilePicture/Thumb_ProfilePic_" + id + ".png";
		ImageView picture = profile.findViewById(R.id.imgUserImage);
		// Both the tag (the served URL) and the bitmap width of 120 must match, so the load and
		// the picture are checked together.
		TestSupport.waitFor("the new picture", () -> url.equals(picture.getTag())
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120);
		// Downloads the served file outside the app to confirm the server stored the new picture.
		try (InputStream in = new URL(url).openStream()) {
			assertEquals(120, BitmapFactory.decodeStream(in).getWidth());
		}
	}

	@Test
	public void thePrivateAccountToggleFollowsTheServer() {
		open(R.id.rlMoreOption);
		View icon = profile.findViewById(R.id.imgPrivacy);
		// The first tap makes the account private. Once the preference reads "1", the server
		// record and the icon must agree; a second tap reverses all three.
		Ui.click(profile, R.id.rlSetPrivacy);
		TestSupport.waitFor("a private account", () -> "1".equals(Ui.prefs().getString("privacy", "")));
		assertEquals("1", user().privacyStatus);
		assertEquals(R.drawable.on, shadowOf(icon.getBackground()).getCreatedFromResId());
		Ui.click(profile, R.id.rlSetPrivacy);
		TestSupport.waitFor("a public account", () -> "0".equals(Ui.prefs().getString("privacy", "")));
		assertEquals("0", user().privacyStatus);
		assertEquals(R.drawable.off, shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	private void changePassword(String old, String password, String confirmation) {
		Ui.type(profile, R.id.edtCurrentPass, old);
		Ui.type(profile, R.id.edtNewPass, password);
		Ui.type(profile, R.id.edtConfirmPass, confirmation);
		Ui.click(profile, R.id.btnSave);
	}

	@Test
	public void aChangedPasswordWorksAtTheNextLogin() {
		open(R.id.rlMoreOption);
		open(R.id.rlChangePass);
		changePassword("old-pw", "new-pw", "new-pw");
		TestSupport.waitFor("the cleared form", () -> text(R.id.edtCurrentPass).isEmpty());
		TestSupport.assertOverTls("changePassword");
		// A full login with the new password proves that the server took the change, not only the
		// screen.
		assertEquals(TabbedActivity.class.getName(), LoginTest.nextScreen(LoginTest.logIn(null, name, "new-pw")));
	}

	@Test
	public void changePasswordChecksTheFieldsAndTheOldPassword() {
		open(R.id.rlMoreOption);
		open(R.id.rlChangePass);
		// The blank and mismatch checks are asserted without waiting, because the app shows those
		// toasts straight away.
		changePassword("old-pw", "", "new-pw");
		assertEquals(Ui.text(R.string.validation_blank_fields), ShadowToast.getTextOfLatestToast());
		changePassword("old-pw", "new-pw", "other-pw");
		assertEquals(Ui.text(R.string.validation_password_nomatch), ShadowToast.getTextOfLatestToast());
		// A wrong current password passes the local checks, so its failure toast comes later and
		// must be awaited.
		changePassword("wrong-pw", "new-pw", "new-pw");
		TestSupport.waitFor("the failure",
				() -> Ui.text(R.string.text_change_password_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("old-pw", user().password);
	}

	/** Taps a row of the settings menu, confirms its question and returns the screen that opens. */
	private Intent confirm(int row) {
		open(R.id.rlMoreOption);
		Ui.click(profile, row);
		// The most recent dialog is the one the tapped row just opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor("the next screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
		assertTrue(profile.isFinishing());
		// Each of these actions must clear the stored userid and finish the profile before
		// ActivityLogin opens.
		assertEquals("", Ui.prefs().getString("userid", ""));
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void logOutEndsAtTheLoginScreen() {
		confirm(R.id.rlLogout);
		assertFalse(user().loggedIn);
	}

	@Test
	public void aDisabledAccountIsToldOnceAtTheLoginScreen() {
		Intent next = confirm(R.id.rlDisable);
		assertTrue(user().disabled);
		// Built from the intent the profile sent, the login screen shows the disabled notice.
		Robolectric.buildActivity(ActivityLogin.class, next).setup();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Ui.text(R.string.text_disable_account_msg), Ui.dialogMessage());
		Robolectric.buildActivity(ActivityLogin.class).setup();
		// A second login screen without that intent raises no new dialog, so the notice shows only
		// once.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aDeletedAccountCanNoLongerLogIn() {
		Intent next = confirm(R.id.rlDelete);
		// The old password is still correct, so this login fails only because the account is gone.
		ActivityLogin login = LoginTest.logIn(next, name, "old-pw");
		TestSupport.waitFor("the failure",
				() -> Ui.text(R.string.text_failed_login).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void notificationChoicesReachTheServerOnLeavingAndComeBackAtLogin() throws Exception {
		open(R.id.rlMoreOption);
		open(R.id.rlNotiSetting);
		Ui.click(profile, R.id.btnOffLikes);
		Ui.click(profile, R.id.btnFollowComments);
		Ui.click(profile, R.id.btnOffPhotoYou);
		Fragment settings = profile.getSupportFragmentManager().findFragmentById(R.id.myprofile_container);
		// Holding the store's lock delays any backend work that synchronizes on it. This lets the
		// test check that the fragment is removed before the saved values can land.
		synchronized (BackendServer.store) {
			// the server answers once the screen is gone
			profile.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertFalse(settings.isAdded());
		}
		// The expected order is server like setting, server comment setting, then the LikeNoti and
		// CommentNoti preferences.
		TestSupport.waitFor("the saved settings", () -> "0 1 0 1".equals(user().likeSettingStatus + " "
				+ user().commentSettingStatus + " " + Ui.prefs().getString("LikeNoti", "") + " " + Ui.prefs().getString("CommentNoti", "")));
		open(R.id.rlNotiSetting);
		assertEquals(R.drawable.topbar_right_sign_icon, FeedTest.drawable(profile.findViewById(R.id.imageOffLikes)));
		assertEquals(R.drawable.topbar_right_sign_icon, FeedTest.drawable(profile.findViewById(R.id.imageFollowComments)));
		assertEquals(R.drawable.add_to_map_check_icon, FeedTest.drawable(profile.findViewById(R.id.imageOffPhotoYou)));
		// After clearing preferences, a fresh login must bring the settings back from the server.
		Ui.prefs().edit().clear().commit();
		LoginTest.nextScreen(LoginTest.logIn(null, name, "old-pw"));
		assertEquals("0 1", Ui.prefs().getString("LikeNoti", "") + " " + Ui.prefs().getString("CommentNoti", ""));
	}

	@Test
	public void eachSharingSwitchKeepsItsState() {
		open(R.id.rlMoreOption);
		open(R.id.rlSharingSetting);
		int[] rows = { R.id.rlFacebook, R.id.rlTwitter, R.id.rlTumblr, R.id.rlFlickr, R.id.rlFS, R.id.rlInstagram };
		String[] keys = { "facebook", "Twitter", "Tumblr", "Flickr", "Foursquare", "Instagram" };
		for (int i = 0; i < rows.length; i++) {
			Ui.click(profile, rows[i]);
			// The key is passed as the assertion message, so a failure names which switch broke.
			assertEquals(keys[i], "0", Ui.prefs().getString(keys[i], ""));
		}
		// Tapping Twitter again gives "1", so each switch toggles on its own.
		Ui.click(profile, R.id.rlTwitter);
		assertEquals("1", Ui.prefs().getString("Twitter", ""));
	}

	@Test
	public void blockedUsersAreListedAndWithNoneTheNoDataTextShows() throws Exception {
		open(R.id.rlBlockUserList);
		Ui.waitForLoading();
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rlNoData).getVisibility());
		assertEquals(Ui.text(R.string.text_no_blocked_users_available), text(R.id.txtNoData));
		profile.onBackPressed();

		String pest = TestSupport.newName("pest");
		// Blocks a new user directly through the backend, so the list should hold exactly one
		// entry.
		TestSupport.post("blockUser", "loginUserId", id, "userId", TestSupport.register(pest, "pw"), "blockStatus", "1");
		open(R.id.rlBlockUserList);
		ListView list = profile.findViewById(R.id.lvBlockUser);
		TestSupport.waitFor("the list", () -> list.getAdapter() != null);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		TestSupport.assertOverTls("blockUserList");
		View row = list.getAdapter().getView(0, null, list);
		// The expected text is the name with its first character replaced by a capital P.
		assertEquals("P" + pest.substring(1), ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
	}

	@Test
	public void thePrivacyPolicyAndTermsPagesShow() throws Exception {
		open(R.id.rlMoreOption);
		open(R.id.rlPrivacyPolicy);
		WebView page = profile.findViewById(R.id.webPrivacy);
		// The shadow WebView records the last URL loaded, here a page from the app's assets.
		assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf(page).getLastLoadedUrl());
		profile.onBackPressed();
		open(R.id.rlTermsOfServices);
		page = profile.findViewById(R.id.webTermOfServices);
		assertEquals("file:///android_asset/TermOfServices.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(profile.getAssets().open("TermOfServices.html").available() > 0);

		// The register screen opens the same privacy page through its own intent.
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		Ui.click(register, R.id.rlPrivacy);
		ActivityPrivacyPolicy policy = Robolectric
				.buildActivity(ActivityPrivacyPolicy.class, shadowOf(register).getNextStartedActivity()).setup().get();
		page = policy.findViewById(R.id.webPrivacy);
		assertEquals("file:///android_asset/PrivacyPolicy.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(profile.getAssets().open("PrivacyPolicy.html").available() > 0);
	}
}
