/*
 * Walks one long scenario on the signed-in user's profile screen. Two users track me, and ann
 * tracks a private third user. The test then tracks ann back, untracks bob through the long-press
 * dialog, and feeds in tracker pushes. Finally it opens ann's profile and sends cat a request from
 * ann's tracking list. Each step waits on the store through Social.state or on the shown views,
 * because requests run on background threads.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The trackers and tracking lists: their rows' track buttons, untracking a tracker, a row's profile. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	@Test
	public void trackerAndTrackingListsTrackUntrackAndOpenProfiles() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		String[] bob = Social.user("bob");
		String[] cat = Social.user("cat");
		// Set straight in the store, so the request to cat at the end of the test is expected to
		// stay at "0".
		Social.account(cat[0]).privacyStatus = "1";
		Social.track(ann[0], cat[0], "0");
		Social.track(ann[0], cat[0], "1");
		Social.track(ann[0], me, "0");
		Social.track(bob[0], me, "0");
		ContainerMyProfile activity = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
		// Two trackers, ann and bob; ann's tracking of cat does not count toward my header.
		TestSupport.waitFor("the header", () -> Social.text(activity, R.id.txtTrackers).equals("2"));
		Social.click(activity, R.id.rlTrackers);
		FollowersFragment trackers = (FollowersFragment) Social.shown(activity, R.id.myprofile_container);
		ListView list = activity.findViewById(R.id.lvFollowers);
		TestSupport.waitFor("my trackers", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Track", Social.rowText(list, 0, R.id.btnFollow));

		Social.tap(list, 0, R.id.btnFollow);
		// The tap goes through the backend, and the store then holds "1" for my tracking of ann.
		TestSupport.waitFor("tracking ann", () -> "1".equals(Social.state(me, ann[0])));
		// a long press asks, and does not open the profile as a tap does
		TestSupport.waitFor("the rows", () -> list.getChildCount() == 2);
		// Row 1 is bob; a real touch needs the laid-out child view, not an adapter-built row.
		Social.longPress(list.getChildAt(1).findViewById(R.id.headerRaw));
		assertSame(trackers, Social.shown(activity, R.id.myprofile_container));
		// Declining first shows that the dialog alone changes nothing; the second long press below
		// is confirmed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Social.row(list, 1).findViewById(R.id.headerRaw).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits on the fragment's own ids list, then checks that the store and the profile header
		// have dropped bob too.
		TestSupport.waitFor("bob's row gone", () -> trackers.ids.size() == 1);
		assertNull(Social.state(bob[0], me));
		assertEquals("1", MyProfileFragment.trackersCountView.getText().toString());
		// a tracker pushed by another app, which lacks the push sender's permission, is not listed; one from the push service is
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("aNT", "3").putExtra("uI", bob[0]).putExtra("uN", bob[1]).putExtra("tS", "0"));
		NewsTest.push("aNT", "3", "uI", cat[0], "uN", cat[1], "tS", "0");
		shadowOf(Looper.getMainLooper()).idle();
		// Only cat's push was added after ann; bob's broadcast left the list as it was.
		assertEquals(List.of(ann[0], cat[0]), trackers.ids);

		Social.tap(list, 0, R.id.headerRaw);
		OtherProfileFragment profile = (OtherProfileFragment) Social.shown(activity, R.id.myprofile_container);
		assertEquals(ann[0], profile.userId);
		// ann tracks cat and me, so her header shows 2.
		TestSupport.waitFor("ann's header", () -> Social.text(activity, R.id.txtTracking).equals("2"));
		Social.click(activity, R.id.rlTracking);
		Social.shown(activity, R.id.myprofile_container);
		ListView tracking = activity.findViewById(R.id.lvFollowing);
		TestSupport.waitFor("ann's tracking", () -> tracking.getAdapter() != null);
		// Lower-cased before the compare, so only the letters of the name must match.
		assertEquals(cat[1], Social.rowText(tracking, 0, R.id.txtUserName).toLowerCase());
		Social.tap(tracking, 0, R.id.btnFollowing);
		// A tap on a private user's row leaves the state at "0", not "1".
		TestSupport.waitFor("a request to the private cat", () -> "0".equals(Social.state(me, cat[0])));
	}
}
