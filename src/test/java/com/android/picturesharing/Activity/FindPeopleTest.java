/*
 * Tests the two find-people lists reached from the profile's settings menu, against the test
 * backend. The suggested list depends on two things: a device location supplied through a
 * simulated GPS fix and the MyLocation service, and the other users having first called the
 * suggestion service with their own coordinates. The contacts list depends on a content provider
 * that the test registers under the contacts authority. `findPeople` walks the menus one screen at
 * a time. Assertions wait on button texts and tracking state, because lookups and follows complete
 * asynchronously.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.android.picturesharing.AppTask.MyLocation;
import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find people from the settings menu: suggested users near me, and members among my contacts. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	/** My profile → settings menu → find people → the given row. */
	static ContainerMyProfile findPeople(int row) {
		ContainerMyProfile activity = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
		// After each click the test waits on the container with Social.shown, since every row id
		// belongs to the screen the previous click opened.
		Social.click(activity, R.id.rlMoreOption);
		Social.shown(activity, R.id.myprofile_container);
		Social.click(activity, R.id.rlFindPeople);
		Social.shown(activity, R.id.myprofile_container);
		Social.click(activity, row);
		Social.shown(activity, R.id.myprofile_container);
		return activity;
	}

	@Test
	public void suggestedUsersAreTheNearestToWhereMyLocationPutMe() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] far = Social.user("far");
		String[] near = Social.user("near");
		// Each other user first calls the suggestion service with coordinates of their own: far at
		// -33.86, 151.2 and near at 48.86, 2.34.
		TestSupport.post("getSuggestedUserList", "loginUserId", far[0], "latitude", "-33.86", "longitude", "151.2");
		TestSupport.post("getSuggestedUserList", "loginUserId", near[0], "latitude", "48.86", "longitude", "2.34");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// The device fix at 48.85, 2.35 is a hundredth of a degree from near on each axis, and a
		// long way from far.
		here.setLatitude(48.85);
		here.setLongitude(2.35);
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider must be enabled for the simulated fix to be delivered; the MyLocation
		// service is then started once with that fix in place.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(here);
		Robolectric.buildService(MyLocation.class).create().startCommand(0, 1);

		ContainerMyProfile activity = findPeople(R.id.rlSuggested);
		ListView list = activity.findViewById(R.id.lvFollowers);
		TestSupport.waitFor("the suggestions", () -> list.getAdapter() != null);
		// Names are compared lower-cased, since the list may change their case; near must come
		// first and far second.
		assertEquals(near[1], Social.rowText(list, 0, R.id.txtUserName).toLowerCase());
		TestSupport.assertOverTls("getSuggestedUserList");
		assertEquals(far[1], Social.rowText(list, 1, R.id.txtUserName).toLowerCase());
		Social.tap(list, 0, R.id.btnFollowing);
		TestSupport.waitFor("tracking the nearest", () -> "1".equals(Social.state(me, near[0])));
	}

	/** The phone's contacts: names and numbers the test puts in. */
	public static class Contacts extends ContentProvider {
		/**
		 * A test sets this before the provider is created. Each entry is a display name followed
		 * by a phone number, and the entry's index serves as its contact id.
		 */
		static String[][] people = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Queries whose path contains "phones" are number lookups; every other query lists the
			// contacts.
			boolean phones = uri.getPath().contains("phones");
			MatrixCursor cursor = new MatrixCursor(phones ? new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }
					: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.Contacts.HAS_PHONE_NUMBER });
			for (int i = 0; i < people.length; i++) {
				if (!phones) {
					// Every contact is listed with its index as id text and HAS_PHONE_NUMBER set
					// to "1", so the app goes on to ask for each number.
					cursor.addRow(new Object[] { String.valueOf(i), people[i][0], "1" });
				} else if (args[0].equals(String.valueOf(i))) {
					cursor.addRow(new Object[] { people[i][1] });
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes are not supported: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aContactWhoIsAMemberCanBeTrackedAndAnUnknownNumberInvited() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		// A per-run 8-digit number between 20000000 and 29999999, so this phone number differs
		// from those left by other runs; 21234567, for example, is stored as 55521234567.
		String digits = String.valueOf(System.nanoTime() % 10000000 + 20000000);
		Social.account(ann[0]).phoneNumber = "555" + digits;
		// The first contact writes that number with a country code, brackets and a dash, such as
		// +1 (555) 2123-4567, and is expected to match a member; the second contact's number
		// belongs to no one.
		Contacts.people = new String[][] { { "Annie", "+1 (555) " + digits.substring(0, 4) + "-" + digits.substring(4) },
				{ "Zed", "+1 999 " + digits } };
		// Registers the provider under the contacts authority, so that the app's contact queries
		// reach it.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);

		ContainerMyProfile activity = findPeople(R.id.rlFromContact);
		ListView list = activity.findViewById(R.id.lvFollowers);
		// Track marks a number the backend recognises as a member's; Invite marks one it does not.
		TestSupport.waitFor("the numbers checked", () -> Social.shownText(list, 0, R.id.btnFollowing).equals("Track")
				&& Social.shownText(list, 1, R.id.btnFollowing).equals("Invite"));
		TestSupport.assertOverTls("checkIfUserExistsByPhoneNumber");
		assertEquals(ann[1], Social.rowText(list, 0, R.id.txtUserName).toLowerCase());
		Social.tap(list, 0, R.id.btnFollowing);
		TestSupport.waitFor("tracking ann", () -> "1".equals(Social.state(me, ann[0])));

		Social.tap(list, 1, R.id.btnFollowing);
		// Inviting starts a messaging activity whose address extra is the contact's number exactly
		// as the phone stores it.
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("+1 999 " + digits, sms.getStringExtra("address"));
		// Tapping a member's header opens that member's profile in the same container.
		Social.tap(list, 0, R.id.headerRaw);
		assertEquals(ann[0], ((OtherProfileFragment) Social.shown(activity, R.id.myprofile_container)).userId);
	}
}
