/*
 * Robolectric tests of profiles: my own in ContainerMyProfile, and other users' profiles reached
 * through search in ContainerExplore. Every check first waits for the header or a list to load
 * from the backend, then compares the screen with the store through Social. Tracking, blocking and
 * requests are driven by clicks and checked on both sides: the button text or flag in the
 * fragment, and the state the store keeps. open and explore are shared helpers that SearchTest
 * reuses.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** My profile, another user's profile, and what tracking and blocking change there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	@Test
	public void myProfileShowsTheHeaderAndPagesThePostsInGridAndList() throws Exception {
		String me = TestSupport.signedInUser("me");
		Social.account(me).userStatus = "Out hiking";
		Social.account(me).website = "hikes.example";
		Social.posts(me, 12, "walk");
		String[] ann = Social.user("ann");
		Social.track(ann[0], me, "0");
		ContainerMyProfile activity = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
		// The header loads asynchronously, and the post count reaching "12" is the signal that it
		// has arrived. The tracker count is 1 because ann tracks me, even though the state is only
		// "0".
		TestSupport.waitFor("the header", () -> Social.text(activity, R.id.txtPost).equals("12"));
		assertEquals("1", Social.text(activity, R.id.txtTrackers));
		assertEquals("0", Social.text(activity, R.id.txtTracking));
		assertEquals("Out hiking", Social.text(activity, R.id.txtStatus));
		MyProfileFragment profile = (MyProfileFragment) Social.shown(activity, R.id.myprofile_container);
		// Posts come in pages of 10, so scrolling is needed to reach all 12.
		assertEquals(10, profile.feedIds.size());

		Social.scrollUntil("the second page", activity.findViewById(R.id.lvFeedList), () -> profile.feedIds.size() == 12);
		Social.click(activity, R.id.rlListView);
		ListView list = activity.findViewById(R.id.lvFeedList);
		// In list mode the ListView's adapter counts one more row than the 12 in feedAdapter, so
		// the list wraps feedAdapter with one extra view.
		assertTrue(list.getAdapter().getCount() == 13 && MyProfileFragment.feedAdapter.getCount() == 12);

		Social.click(activity, R.id.txtWebLink);
		// The website is stored without a scheme, and the link opens it with the http scheme
		// prepended.
		assertEquals("http://hikes.example", shadowOf(activity).getNextStartedActivity().getDataString());
		Social.click(activity, R.id.rlMapView);
		assertEquals(me, shadowOf(activity).getNextStartedActivity().getStringExtra("UserId"));
		int[] buttons = { R.id.rlTrackers, R.id.rlTracking, R.id.rlMoreOption, R.id.rlMessageUserList,
				R.id.rlBlockUserList, R.id.rlEditProfile };
		Class<?>[] screens = { FollowersFragment.class, FollowingFragment.class, MoreOptionsFragment.class,
				MessageUserListFragment.class, BlockUserListFragment.class, EditProfileFragment.class };
		// Each button replaces the profile in myprofile_container with its screen. Popping the
		// back stack after each one brings the profile back, so the next button can be clicked.
		for (int i = 0; i < buttons.length; i++) {
			Social.click(activity, buttons[i]);
			assertEquals(screens[i], Social.shown(activity, R.id.myprofile_container).getClass());
			activity.getSupportFragmentManager().popBackStackImmediate();
		}
	}

	/** Opens a user's profile as a search result, from the explore tab. */
	static OtherProfileFragment open(ContainerExplore explore, String name) {
		// Search is itself a fragment in explore_container, so it must be shown before its edit
		// box and lists can be found.
		Social.click(explore, R.id.rlSearch);
		Social.shown(explore, R.id.explore_container);
		EditText search = explore.findViewById(R.id.edtSearch);
		search.setText(name);
		// The search is started through the keyboard's search action, as a user pressing enter
		// would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView users = explore.findViewById(R.id.lvUsers);
		TestSupport.waitFor("the results", () -> users.getAdapter() != null);
		// The first result is taken as the user, so the name passed in must bring that user to the
		// top.
		Social.tap(users, 0, R.id.headerRaw);
		return (OtherProfileFragment) Social.shown(explore, R.id.explore_container);
	}

	static ContainerExplore explore() {
		return Robolectric.buildActivity(ContainerExplore.class).setup().get();
	}

	@Test
	public void anotherProfileTracksMessagesAndBlocks() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		Social.account(ann[0]).website = "http://ann.example";
		Social.posts(ann[0], 4, "ann");
		ContainerExplore explore = explore();
		OtherProfileFragment profile = open(explore, ann[1]);
		TestSupport.waitFor("the header", () -> Social.text(explore, R.id.txtPost).equals("4"));
		assertEquals(4, profile.feedIds.size());
		assertEquals("http://ann.example", Social.text(explore, R.id.txtWebLink));
		// llNotification is only shown when this user has a pending request to me, and ann has
		// none.
		assertEquals(View.GONE, explore.findViewById(R.id.llNotification).getVisibility());

		Social.click(explore, R.id.btnTrack);
		// ann's profile is public, so a track is accepted at once: the button reads "Tracking" and
		// the state is "1".
		TestSupport.waitFor("tracking", () -> Social.text(explore, R.id.btnTrack).equals("Tracking"));
		assertEquals("1", Social.state(me, ann[0]));

		Social.click(explore, R.id.rlChat);
		Intent chat = shadowOf(explore).getNextStartedActivity();
		assertEquals(ActivityChatting.class.getName(), chat.getComponent().getClassName());
		assertEquals(ann[1], chat.getStringExtra("FriendName"));

		// Blocks and then unblocks, each confirmed with the dialog's positive button. The
		// fragment's isBlocked and the store must agree after each step.
		for (String blocked : new String[] { "1", "0" }) {
			Social.click(explore, R.id.rlBlock);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.waitFor("the block", () -> profile.isBlocked == blocked.equals("1"));
			assertEquals(blocked.equals("1"), Social.store.blocked(Integer.parseInt(me), Integer.parseInt(ann[0])));
		}
		// Even after the unblock no tracking state comes back, so the earlier block removed it.
		assertNull("blocking ended the tracking", Social.state(me, ann[0]));
	}

	@Test
	public void aPrivateProfileShowsItsPostsOnlyOnceTheRequestIsAccepted() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] pat = Social.user("pat");
		Social.account(pat[0]).privacyStatus = "1";
		Social.posts(pat[0], 2, "pat");
		ContainerExplore explore = explore();
		OtherProfileFragment profile = open(explore, pat[1]);
		TestSupport.waitFor("the notice", () -> Social.text(explore, R.id.txtSetPrivacyText).equals("This user is private!"));
		// A private profile still shows the post count, but feedIds stays empty until the request
		// is accepted.
		assertEquals("2", Social.text(explore, R.id.txtPost));
		assertTrue(profile.feedIds.isEmpty());

		Social.click(explore, R.id.btnTrack);
		TestSupport.waitFor("the request", () -> Social.text(explore, R.id.btnTrack).equals("Pending"));
		assertEquals("0", Social.state(me, pat[0]));
		// The acceptance happens in the store, and a push tells the open profile. After the looper
		// idles, the button reads "Tracking" without a reload.
		Social.track(me, pat[0], "1");
		NewsTest.push("nT", "2", "uI", pat[0], "uN", pat[1], "tS", "1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Tracking", Social.text(explore, R.id.btnTrack));
		// A fresh explore activity reopens the profile, and this time the 2 posts load.
		OtherProfileFragment again = open(explore(), pat[1]);
		TestSupport.waitFor("the posts", () -> again.feedIds.size() == 2);
	}

	@Test
	public void aRequestToMeIsAcceptedOrRejectedOnTheRequestersProfile() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		String[] bob = Social.user("bob");
		Social.account(me).privacyStatus = "1";
		Social.track(ann[0], me, "0");
		Social.track(bob[0], me, "0");
		// Each user gets its own explore activity. ann's request is accepted and bob's rejected,
		// and the notice is hidden after each answer.
		for (String[] user : List.of(ann, bob)) {
			ContainerExplore explore = explore();
			open(explore, user[1]);
			TestSupport.waitFor("the request", () -> explore.findViewById(R.id.llNotification).getVisibility() == View.VISIBLE);
			Social.click(explore, user == ann ? R.id.btnAccept : R.id.btnReject);
			TestSupport.waitFor("the answer", () -> explore.findViewById(R.id.llNotification).getVisibility() == View.GONE);
		}
		assertEquals("1", Social.state(ann[0], me));
		assertNull(Social.state(bob[0], me));
		// Accepting also leaves a news item of type "4" for ann in the store.
		assertTrue("ann hears of it", Social.store.news.values().stream()
				.anyMatch(n -> n.userId == Integer.parseInt(ann[0]) && n.activityNewsType.equals("4")));
	}

	@Test
	public void aUserWhoBlockedMeShowsTheBlockNoticeAndCannotBeTracked() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		Social.posts(ann[0], 1, "ann");
		// The block is made from ann's side, directly on the backend.
		TestSupport.post("blockUser", "loginUserId", ann[0], "userId", me, "blockStatus", "1");
		ContainerExplore explore = explore();
		open(explore, ann[1]);
		TestSupport.waitFor("the notice", () -> Social.text(explore, R.id.txtSetPrivacyText).equals("You are blocked by this user!"));
		assertFalse(explore.findViewById(R.id.rlChat).isEnabled());
		Social.click(explore, R.id.btnTrack);
		// Tracking a user who blocked me only shows the loading dialog and is refused. The button
		// stays "Track" and no state is stored.
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.waitFor("the refusal", () -> !loading.isShowing());
		assertEquals("Track", Social.text(explore, R.id.btnTrack));
		assertNull(Social.state(me, ann[0]));
	}
}
