/*
 * Exercises the direct posts list reached from the home feed and the direct post detail it opens,
 * against a local backend started before each test. Posts are written straight into the backend's
 * in-memory store as the sender, with the recipients given as a comma-separated list of ids.
 * Comments go through the backend's addComment call. Rows are read back as text from views the
 * adapters inflate, and waits poll because loading is asynchronous. The detail's list is read
 * through the static ActivityDirectFeedDetail.feedList, whose row 0 is the post and whose later
 * rows are its comments.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Direct posts: the list with paging, deleting one, the detail with its comments. */
@RunWith(RobolectricTestRunner.class)
public class DirectFeedTest {
	/**
	 * The backend's live store; tests both seed it and check it after actions on the screens.
	 */
	private static final Store store = BackendServer.store;
	private String me, myName, sender, senderName;
	/**
	 * Set by openDirect and used afterwards to find views and the activities that the list starts.
	 */
	private ContainerHome home;

	@Before
	public void users() throws Exception {
		TestSupport.startBackend();
		me = TestSupport.signedInUser("me");
		// signedInUser returns only the id, and the name is needed to build the expected text of
		// my comment.
		myName = store.users.get(Integer.parseInt(me)).userName;
		senderName = TestSupport.newName("sender");
		sender = TestSupport.register(senderName, "secret");
	}

	/** A squawk from the sender, direct to these users, as an upload leaves it. */
	Store.Feed direct(String userList, String squawk) {
		// The id is taken and the post inserted while holding the store's lock, so other code that
		// locks the store never sees one step without the other.
		synchronized (store) {
			Store.Feed feed = new Store.Feed();
			feed.id = store.nextId();
			feed.userId = Integer.parseInt(sender);
			feed.feedType = "2";
			feed.colorCode = "1";
			feed.squawkStatus = squawk;
			// Recipients are ids joined by commas, for example other + "," + me; only users in
			// this list should see the post.
			feed.userList = userList;
			store.feeds.put(feed.id, feed);
			return feed;
		}
	}

	/** The direct posts list, reached from the home feed's direct button. */
	ListView openDirect() {
		// Starts home, waits for its direct button, clicks it, and waits for the list it shows.
		home = Robolectric.buildActivity(ContainerHome.class).setup().get();
		TestSupport.waitFor("the home feed", () -> home.findViewById(R.id.rlDirect) != null);
		home.findViewById(R.id.rlDirect).performClick();
		TestSupport.waitFor("the direct list", () -> home.findViewById(R.id.lvDirect) != null);
		return home.findViewById(R.id.lvDirect);
	}

	static View row(ListView list, int position, int id) {
		// Inflates a fresh row for the position, so views that are off screen can be read too.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/** The rows as the list draws them: "poster: squawk". */
	static List<String> posts(ListView list) {
		List<String> rows = new ArrayList<>();
		// An adapter that is not set yet reads as no rows, so waits can begin before the first
		// load.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) row(list, i, R.id.txtUserName)).getText() + ": "
					+ ((TextView) row(list, i, R.id.txtSquawk)).getText());
		}
		return rows;
	}

	@Test
	public void directPostsShowNewestFirstAndPageOnAtTheEnd() throws Exception {
		String other = TestSupport.register(TestSupport.newName("other"), "secret");
		// Twelve posts go to other and me, from s1 (oldest) to s12 (newest), and a thirteenth is
		// addressed to other alone.
		for (int i = 1; i <= 12; i++) {
			direct(other + "," + me, "s" + i);
		}
		direct(other, "not for me");
		ListView list = openDirect();
		// The first page holds ten posts, newest first: s12 at index 0 down to s3 at index 9.
		TestSupport.waitFor("the first page", () -> posts(list).size() == 10);
		String poster = AppUtils.capitalize(senderName) + ": ";
		assertEquals(poster + "s12", posts(list).get(0));
		assertEquals(poster + "s3", posts(list).get(9));

		// Selecting the last row loads the next page, which adds s2 and s1. The count stopping at
		// 12 shows that the post not meant for me never appears.
		list.setSelection(9);
		TestSupport.waitFor("the next page", () -> posts(list).size() == 12);
		assertEquals(List.of(poster + "s2", poster + "s1"), posts(list).subList(10, 12));
	}

	@Test
	public void deletingADirectPostAsksFirstThenRemovesItForThisUserOnly() throws Exception {
		Store.Feed feed = direct(me, "bye");
		ListView list = openDirect();
		TestSupport.waitFor("the post", () -> posts(list).size() == 1);
		// A row view inflated apart from the list; its long presses below are driven with
		// performLongClick.
		View header = row(list, 0, R.id.headerRaw);

		// a long press asks, and does not open the detail as a tap does
		TestSupport.waitFor("the row", () -> list.getChildCount() == 1);
		// Waits for the list to lay out its row, so this press goes to the view actually on
		// screen.
		Social.longPress(list.getChildAt(0).findViewById(R.id.headerRaw));
		assertNull(shadowOf(home).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Answering no, by either route, keeps the post.
		header.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, posts(list).size());

		header.performLongClick();
		// Yes removes the row, but the feed stays in the store: the delete applies to this user
		// only.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor("the post to go", () -> posts(list).isEmpty());
		assertTrue(store.feeds.containsKey(feed.id));

		// reloading finds none left and says so
		home.findViewById(R.id.rlLoadMore).performClick();
		// The no-data panel must show the app's not-found string.
		TestSupport.waitFor("the empty list", () -> home.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.text_feed_not_found),
				((TextView) home.findViewById(R.id.txtNoData)).getText().toString());
	}

	/** The detail rows after the post: "Name : comment". */
	static List<String> comments() {
		ListView list = ActivityDirectFeedDetail.feedList;
		List<String> rows = new ArrayList<>();
		// Starts at 1 to skip the post in row 0. Each comment row's name view holds the whole
		// "Name : comment" text.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) row(list, i, R.id.txtUserName)).getText().toString());
		}
		return rows;
	}

	static void comment(String feedId, String userId, String text) throws Exception {
		// Adds a comment through the backend as the given user, with an empty user list.
		TestSupport.post("addComment", "feedId", feedId, "commentText", text, "commentedBy", userId, "userList", "");
	}

	/** The detail of the only direct post, opened from the list. */
	ActivityController<ActivityDirectFeedDetail> openDetail() {
		// Tapping the post records the intent on home, and the detail activity is built from that
		// intent.
		ListView list = openDirect();
		TestSupport.waitFor("the post", () -> posts(list).size() == 1);
		row(list, 0, R.id.headerRaw).performClick();
		return Robolectric.buildActivity(ActivityDirectFeedDetail.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	@Test
	public void detailShowsSenderRecipientsAndCommentsAndTakesNewOnes() throws Exception {
		String otherName = TestSupport.newName("other");
		String other = TestSupport.register(otherName, "secret");
		// One post goes to both me and other, and other's comment already exists when the detail
		// opens.
		Store.Feed feed = direct(me + "," + other, "hello both");
		comment(String.valueOf(feed.id), other, "first");
		ActivityController<ActivityDirectFeedDetail> controller = openDetail();
		ActivityDirectFeedDetail detail = controller.get();
		String others = AppUtils.capitalize(otherName) + " : ";
		TestSupport.waitFor("the comments", () -> comments().equals(List.of(others + "first")));
		assertEquals(AppUtils.capitalize(senderName), ((TextView) detail.findViewById(R.id.header)).getText().toString());
		ViewGroup strip = (ViewGroup) row(ActivityDirectFeedDetail.feedList, 0, R.id.llUserList);
		// The strip above the post shows the sender, the word "To" and one view per recipient, so
		// two recipients give four children.
		assertEquals("sender, To, two recipients", 4, strip.getChildCount());
		assertEquals("To", ((TextView) strip.getChildAt(1)).getText().toString());
		assertEquals("hello both", ((TextView) row(ActivityDirectFeedDetail.feedList, 0, R.id.txtSquawk)).getText().toString());

		((EditText) detail.findViewById(R.id.edtAddComment)).setText("mine");
		// Sending from the detail adds my comment after other's.
		detail.findViewById(R.id.btnSend).performClick();
		String mine = AppUtils.capitalize(myName) + " : mine";
		TestSupport.waitFor("my comment", () -> comments().equals(List.of(others + "first", mine)));

		// others' comments come by the refresh, also after a pause
		controller.pause();
		// Added while the detail is paused, so only a refresh after the resume can bring it in as
		// the third row.
		comment(String.valueOf(feed.id), other, "later");
		controller.resume();
		TestSupport.waitFor("the other's new comment", () -> comments().size() == 3);
		assertEquals(others + "later", comments().get(2));

		// Long pressing other's comment leaves the latest dialog as the same object, so no dialog
		// opened. Long pressing mine opens one, and its first item deletes the comment both on
		// screen and in the store.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		row(ActivityDirectFeedDetail.feedList, 1, R.id.rlComment).performLongClick();
		assertSame("only one's own comment can be deleted", before, ShadowAlertDialog.getLatestAlertDialog());
		row(ActivityDirectFeedDetail.feedList, 2, R.id.rlComment).performLongClick();
		assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestSupport.waitFor("my comment to go", () -> comments().equals(List.of(others + "first", others + "later")));
		for (Store.Comment left : store.comments.values()) {
			assertFalse(left.feedId == feed.id && left.commentText.equals("mine"));
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void aCommentersNameOpensTheirProfileOverTheDetailAndBackReturns() throws Exception {
		String otherName = TestSupport.newName("other");
		String other = TestSupport.register(otherName, "secret");
		Store.Feed feed = direct(me + "," + other, "hi");
		comment(String.valueOf(feed.id), other, "hey");
		ActivityController<ActivityDirectFeedDetail> controller = openDetail();
		ActivityDirectFeedDetail detail = controller.get();
		TestSupport.waitFor("the comment", () -> comments().size() == 1);

		// Tapping a comment row opens the commenter's profile as a fragment over the detail's
		// content.
		row(ActivityDirectFeedDetail.feedList, 1, R.id.rlComment).performClick();
		OtherProfileFragment profile = (OtherProfileFragment) Social.shown(detail, android.R.id.content);
		TextView name = profile.getView().findViewById(R.id.header);
		TestSupport.waitFor("the profile", () -> name.getText().toString().equals(AppUtils.capitalize(otherName)));
		// Tracking from that profile changes state on the server, which Social.state then reads
		// back as "1".
		profile.getView().findViewById(R.id.btnTrack).performClick();
		TestSupport.waitFor("tracking", () -> "1".equals(Social.state(me, other)));

		// Back removes the profile and leaves the detail open instead of finishing it.
		detail.onBackPressed();
		assertFalse(detail.isFinishing());
		assertTrue(Social.shown(detail, android.R.id.content) == null);
		controller.pause().stop().destroy();
	}
}
