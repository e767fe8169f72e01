/*
 * Tests the home feed through real views and a local backend whose in-memory store the tests write
 * to directly. The static helpers are shared with other test classes. `post` and `track` seed the
 * store under its lock, `home` opens the home tab and waits for its first page, and `row`, `text`,
 * `shown`, `menu` and `drawable` read back what the screen shows. The touch helpers build motion
 * events by hand with explicit timestamps, so that scrolls and double taps are recognised as
 * gestures. Assertions check both the views and the store, since every action is expected to reach
 * the server.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.picturesharing.TestSupport;
import com.android.picturesharing.adapters.UserTagAdapter;
import com.macktrack.R;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import backend.BackendServer;
import backend.Store;

/** The home feed and what its rows offer: likes, the menu, likers, comments, song and video. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	/**
	 * These same bytes are stored as every post's thumbnail and medium picture, so that image
	 * loading always has a file to fetch.
	 */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	/** Puts a post (type "0" picture, "1" video, "2" squawk) with its pictures into the server's data. */
	static Store.Feed post(String userId, String type, String caption, Consumer<Store.Feed> more) {
		Store store = BackendServer.store;
		// Every write is made under the store's own monitor, the same one the other helpers and
		// tests take before touching the store.
		synchronized (store) {
			Store.Feed feed = new Store.Feed();
			// Ids come from the store's single counter, which also numbers comments, so post ids
			// are not consecutive.
			feed.id = store.nextId();
			feed.userId = Integer.parseInt(userId);
			feed.feedType = type;
			feed.feedCaption = caption;
			feed.colorCode = "1";
			// The caller's changes run before the post enters the map, so the post is complete the
			// first time it is visible there.
			more.accept(feed);
			store.feeds.put(feed.id, feed);
			// File names are keyed by post id; post 42, for example, gets feeds/Thumb_42.png and
			// feeds/Medium_42.png.
			store.putFile("feeds/Thumb_" + feed.id + ".png", PNG);
			store.putFile("feeds/Medium_" + feed.id + ".png", PNG);
			return feed;
		}
	}

	static void track(String follower, String followed) {
		synchronized (BackendServer.store) {
			// The key is the ordered pair (follower, followed) with state "1", so track(a, b) does
			// not make b track a.
			BackendServer.store.tracks.put(List.of(Integer.parseInt(follower), Integer.parseInt(followed)), "1");
		}
	}

	/** Starts the home tab and waits for its first page. */
	static ListView home(int rows) {
		ContainerHome home = Robolectric.buildActivity(ContainerHome.class).setup().get();
		ListView list = home.findViewById(R.id.lvFeedList);
		// The wait needs the exact row count, and at least one laid-out child, so that callers can
		// use getChildAt(0).
		TestSupport.waitFor("the feed", () -> list.getAdapter().getCount() == rows && list.getChildCount() > 0);
		return list;
	}

	/** Drags the list up in one long stroke, as a finger does, until its last row shows. */
	static void scrollToEnd(AbsListView list) {
		long t = SystemClock.uptimeMillis();
		// The stroke starts 5 px above the bottom edge, halfway across. Each move raises the
		// finger 100 px, 20 ms after the last; on a 600 px list, the third move lands at y 295,
		// t+60.
		int x = list.getWidth() / 2, y = list.getHeight() - 5;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// There are at most 199 moves, and they stop as soon as the last item is visible; y may go
		// below zero, which just continues the drag.
		for (int step = 1; step < 200 && list.getLastVisiblePosition() < list.getCount() - 1; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y -= 100, 0));
		}
		// held still before lifting, so the list does not fling
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Two quick taps, as a finger double-taps. */
	static void doubleTap(View view) {
		long t = SystemClock.uptimeMillis();
		// The second press comes 60 ms after the first release, well inside the platform's
		// double-tap timeout, and each press lasts only 60 ms, so neither is taken as a long
		// press.
		for (long at : new long[] { t, t + 120 }) {
			// Coordinates are local to the view, so (5, 5) lies just inside its top-left corner.
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(at, at + 60, MotionEvent.ACTION_UP, 5, 5, 0));
		}
	}

	static int drawable(View view) {
		// Returns the resource id the background was created from, for comparison with R.drawable
		// constants; the view must have a background that came from a resource.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The dialog shown last, forgotten so that the next one can be told apart. */
	static AlertDialog menu() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// After the reset, getLatestAlertDialog returns null until another dialog is shown, which
		// the long-press check in the comments test depends on.
		ShadowAlertDialog.reset();
		return dialog;
	}

	/** The screen shown in a container. */
	static Fragment shown(FragmentActivity activity, int container) {
		// Idling runs the work posted to the main thread, including pending fragment transactions,
		// so the container holds the fragment just navigated to.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	static boolean has(Collection<?> items, Object item) {
		// The store's collections are read under its lock, matching how they are written.
		synchronized (BackendServer.store) {
			return items.contains(item);
		}
	}

	static View row(ListView list, int position) {
		// Builds a fresh view with no recycled one, so unlike getChildAt it works for positions
		// outside the laid-out window.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void homeFeedShowsOwnAndTrackedPostsNewestFirstWithMoreOnScrollAndReload() throws Exception {
		String me = TestSupport.signedInUser("feeder");
		String friend = TestSupport.register(TestSupport.newName("friend"), "secret");
		String stranger = TestSupport.register(TestSupport.newName("stranger"), "secret");
		// Only the friend is tracked, so the stranger's post must never appear.
		track(me, friend);
		post(stranger, "0", "not mine", f -> { });
		for (int i = 0; i < 10; i++) {
			post(friend, "0", "picture " + i, f -> { });
		}
		post(friend, "2", "", f -> f.userList = me);
		Store.Feed squawk = post(me, "2", "hello #sun and sea", f -> {
			f.squawkStatus = "Sunny";
			f.nameThisLocation = "Rome";
			// The upload time is moved back three hours (10,800,000 ms), which the row shows as
			// "3h", yet the squawk is still expected in row 0.
			f.uploadedOn -= 3 * 3600 * 1000;
		});
		synchronized (BackendServer.store) {
			squawk.likers.add(Integer.parseInt(friend));
		}

		// Eleven rows are expected in all, the squawk and ten pictures: row 1 is picture 9 and row
		// 10 is picture 0, so neither the stranger's post nor the friend's captionless squawk is
		// among them.
		ListView list = home(10);
		View top = row(list, 0);
		// User names are compared ignoring case, because the row may show a name in another case
		// than the stored one.
		assertTrue(text(top, R.id.txtUserName).equalsIgnoreCase(BackendServer.store.users.get(Integer.parseInt(me)).userName));
		assertEquals("3h", text(top, R.id.txtTime));
		assertEquals("Rome", text(top, R.id.txtLocationName));
		assertEquals("1 Likes", text(top, R.id.txtTotalLike));
		assertEquals("0 Comments", text(top, R.id.txtTotalComment));
		assertEquals("Sunny", text(top, R.id.txtSquawk));
		Spanned caption = (Spanned) ((TextView) top.findViewById(R.id.txtCaption)).getText();
		ClickableSpan[] links = caption.getSpans(0, caption.length(), ClickableSpan.class);
		// Only the hashtag becomes a link; "and sea" stays plain text.
		assertEquals(1, links.length);
		assertEquals("#sun", caption.subSequence(caption.getSpanStart(links[0]), caption.getSpanEnd(links[0])).toString());
		View picture = row(list, 1);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.rlimage).getVisibility());
		assertEquals("picture 9", text(picture, R.id.txtCaption));
		ImageView image = picture.findViewById(R.id.imgFeed);
		// The picture loads asynchronously from the stored file, so the test waits for its
		// drawable.
		TestSupport.waitFor("the picture", () -> image.getDrawable() != null);

		// more on scroll: the last row comes into view while the list scrolls
		scrollToEnd(list);
		TestSupport.waitFor("the next page", () -> list.getAdapter().getCount() == 11);
		// Position 10 is the oldest picture, the only row on the second page.
		assertEquals("picture 0", text(row(list, 10), R.id.txtCaption));

		post(friend, "0", "new one", f -> { });
		// The reload button sits outside the list, so it is found from the root view.
		list.getRootView().findViewById(R.id.rlReload).performClick();
		TestSupport.waitFor("the reload", () -> text(row(list, 0), R.id.txtCaption).equals("new one"));
		// After a reload only the first page is held again: ten rows, with the new post in front.
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void doubleTapOnARowLikesThePost() throws Exception {
		String me = TestSupport.signedInUser("liker");
		String friend = TestSupport.register(TestSupport.newName("liked"), "secret");
		track(me, friend);
		Store.Feed feed = post(friend, "0", "like me", f -> { });

		ListView list = home(1);
		View row = list.getChildAt(0);
		doubleTap(row.findViewById(R.id.rlFeedContent));
		// The like overlay appears at once, before the server answers; the count and the filled
		// icon change only after the request returns.
		assertEquals(View.VISIBLE, row.findViewById(R.id.imgLikeTap).getVisibility());
		TestSupport.waitFor("the like", () -> text(list.getChildAt(0), R.id.txtTotalLike).equals("1 Likes"));
		assertEquals(R.drawable.like_fill, drawable(list.getChildAt(0).findViewById(R.id.imgTotalLike)));
		assertTrue(has(feed.likers, Integer.parseInt(me)));
		TestSupport.assertOverTls("likeUnlikeFeed");
		// Liking a friend's post also records an activity news entry for that post, carrying the
		// author's id and type "1".
		synchronized (BackendServer.store) {
			assertTrue(BackendServer.store.news.values().stream().anyMatch(n -> n.feedId == feed.id
					&& n.userId == Integer.parseInt(friend) && n.activityNewsType.equals("1")));
		}
	}

	@Test
	public void rowMenuSharesDeletesOwnPostsAndReportsOthers() throws Exception {
		String me = TestSupport.signedInUser("menu");
		String friend = TestSupport.register(TestSupport.newName("reported"), "secret");
		track(me, friend);
		Store.Feed theirs = post(friend, "0", "theirs", f -> f.nameThisLocation = "Oslo");
		Store.Feed mine = post(me, "0", "mine #here", f -> f.nameThisLocation = "Rome");

		// The user's own post was written last, so it is row 0 and the friend's post is row 1.
		ListView list = home(2);
		list.getChildAt(0).findViewById(R.id.rlMore).performClick();
		AlertDialog dialog = menu();
		// Item 2 of the menu depends on the owner: Delete on one's own post, Report inappropriate
		// on anyone else's.
		assertEquals("Delete", dialog.getListView().getAdapter().getItem(2).toString());
		shadowOf(dialog).clickOnItem(0);
		// Each share is recorded as an array of provider, caption and picture; the last entry is
		// the share just made.
		Object[] shared = SocialAuthAdapter.sent.get(SocialAuthAdapter.sent.size() - 1);
		assertEquals(SocialAuthAdapter.Provider.FACEBOOK, shared[0]);
		assertEquals("mine #here", shared[1]);
		View content = list.getChildAt(0).findViewById(R.id.llContent);
		// The shared picture must match the width and height of the row's content area.
		assertEquals(content.getWidth(), ((Bitmap) shared[2]).getWidth());
		assertEquals(content.getHeight(), ((Bitmap) shared[2]).getHeight());

		row(list, 1).findViewById(R.id.rlMore).performClick();
		dialog = menu();
		assertEquals("Report inappropriate", dialog.getListView().getAdapter().getItem(2).toString());
		shadowOf(dialog).clickOnItem(2);
		TestSupport.waitFor("the report", () -> "The post has been reported.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(has(theirs.reportedBy, Integer.parseInt(me)));
		TestSupport.assertOverTls("reportInnapropriate");

		// After the report, the user's own post is still row 0, so item 2 of its menu is Delete
		// again.
		list.getChildAt(0).findViewById(R.id.rlMore).performClick();
		shadowOf(menu()).clickOnItem(2);
		// The row leaves the adapter only after the server answers, and by then the store must no
		// longer hold the post.
		TestSupport.waitFor("the delete", () -> list.getAdapter().getCount() == 1);
		assertFalse(has(BackendServer.store.feeds.keySet(), mine.id));
		TestSupport.assertOverTls("deleteFeed");
		// the rows left keep their own places
		assertEquals("Oslo", text(row(list, 0), R.id.txtLocationName));
	}

	@Test
	public void likersOfARowOpenTheirProfiles() throws Exception {
		String me = TestSupport.signedInUser("liked");
		String fan = TestSupport.register(TestSupport.newName("fan"), "secret");
		String quiet = TestSupport.register(TestSupport.newName("quiet"), "secret");
		// A squawk with no caption and two likers; only one of them gets the status "happy".
		Store.Feed feed = post(me, "2", "", f -> { });
		synchronized (BackendServer.store) {
			feed.likers.add(Integer.parseInt(fan));
			feed.likers.add(Integer.parseInt(quiet));
			BackendServer.store.users.get(Integer.parseInt(fan)).userStatus = "happy";
		}

		ListView list = home(1);
		list.getChildAt(0).findViewById(R.id.rlTotalLike).performClick();
		FragmentActivity home = (FragmentActivity) list.getContext();
		FeedLikersFragment likers = (FeedLikersFragment) shown(home, R.id.home_container);
		TestSupport.waitFor("the likers", () -> likers.likersList.getAdapter() != null && likers.likersList.getChildCount() == 2);
		// The likers' order is not fixed, so the fan's row is found by its status, which is shown
		// capitalised as "Happy".
		int at = text(likers.likersList.getChildAt(0), R.id.txtStatus).equals("Happy") ? 0 : 1;
		View liker = likers.likersList.getChildAt(at);
		assertEquals("Happy", text(liker, R.id.txtStatus));
		// the liker without a status, in the fan's row as the list reuses it
		assertEquals("", text(likers.likersList.getAdapter().getView(1 - at, row(likers.likersList, at), likers.likersList), R.id.txtStatus));
		// Tapping the header of the fan's row swaps the container to that user's profile, passing
		// the id in the "UserId" argument.
		liker.findViewById(R.id.headerRaw).performClick();
		Fragment profile = shown(home, R.id.home_container);
		assertTrue(profile instanceof OtherProfileFragment);
		assertEquals(fan, profile.getArguments().getString("UserId"));
	}

	@Test
	public void commentsFromARowWithMentionsAndDeletingOnesOwn() throws Exception {
		String me = TestSupport.signedInUser("commenter");
		String friend = TestSupport.register(TestSupport.newName("author"), "secret");
		String annName = TestSupport.newName("ann");
		String ann = TestSupport.register(annName, "secret");
		track(me, friend);
		Store.Feed feed = post(friend, "0", "talk", f -> { });
		synchronized (BackendServer.store) {
			Store.Comment first = new Store.Comment();
			first.id = BackendServer.store.nextId();
			first.feedId = feed.id;
			first.userId = Integer.parseInt(friend);
			first.commentText = "first!";
			// A comment by the author exists beforehand, so the comment list opens with one line.
			BackendServer.store.comments.put(first.id, first);
		}
		HashMap<String, String> tag = new HashMap<>();
		tag.put("userId", ann);
		tag.put("userName", annName);
		tag.put("trackerStatus", "1");
		// The cached list is static and shared by all tests, so it is cleared and then left
		// holding only the user to mention.
		TabbedActivity.cachedItems.clear();
		TabbedActivity.cachedItems.add(tag);

		ListView list = home(1);
		list.getChildAt(0).findViewById(R.id.rlTotalComment).performClick();
		// The comments screen is started by an intent, so the test builds that activity itself
		// from the intent the tap produced.
		Intent intent = shadowOf((FragmentActivity) list.getContext()).getNextStartedActivity();
		ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, intent).setup().get();
		ListView lines = comments.findViewById(R.id.lvComment);
		TestSupport.waitFor("the comments", () -> lines.getAdapter().getCount() == 1);
		assertTrue(text(row(lines, 0), R.id.txtUserName).endsWith(" : first!"));

		EditText input = comments.findViewById(R.id.edtAddComment);
		input.setText("nice @");
		// Typing "@" swaps the comment list's adapter for mention suggestions, whose row 0 is the
		// cached user.
		assertTrue(lines.getAdapter() instanceof UserTagAdapter);
		row(lines, 0).findViewById(R.id.headerRaw).performClick();
		// Picking a suggestion completes the mention with the user's name and a trailing space.
		assertEquals("nice @" + annName + " ", input.getText().toString());
		comments.findViewById(R.id.btnSend).performClick();
		TestSupport.waitFor("the new comment", () -> lines.getAdapter().getCount() == 2);
		View added = row(lines, 1);
		assertTrue(text(added, R.id.txtComment).endsWith("@" + annName));
		assertTrue(text(added, R.id.txtUserName).startsWith(BackendServer.store.users.get(Integer.parseInt(me)).userName + " : "));
		// The commenter's picture is tagged with a path ending in _<id>.png; user 42, for example,
		// ends in _42.png.
		assertTrue(added.findViewById(R.id.imgUserImage).getTag().toString().endsWith("_" + me + ".png"));
		// The count on the home row updates as well, from 1 to 2.
		assertEquals("2 Comments", text(row(list, 0), R.id.txtTotalComment));
		assertEquals(2, comments.commentMaps.size());
		Store.Comment stored = comment(feed.id, Integer.parseInt(me));
		// The server stores the mentioned user's id and name with the comment.
		assertEquals(ann, stored.userList);
		assertEquals(annName, stored.userNames);

		// a later comment without a mention tags no one
		input.setText("plain");
		comments.findViewById(R.id.btnSend).performClick();
		TestSupport.waitFor("the plain comment", () -> lines.getAdapter().getCount() == 3);
		assertEquals("", comment(feed.id, Integer.parseInt(me)).userList);

		ShadowAlertDialog.reset();
		// Long-pressing someone else's comment opens no menu. Only the user's own comment in row 2
		// does, and item 0 of its menu deletes it.
		row(lines, 0).findViewById(R.id.headerRaw).performLongClick();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		row(lines, 2).findViewById(R.id.headerRaw).performLongClick();
		shadowOf(menu()).clickOnItem(0);
		TestSupport.waitFor("the delete", () -> lines.getAdapter().getCount() == 2);
		// With the plain comment gone, the user's newest comment is the earlier mention again, and
		// the count drops from 3 back to 2.
		assertEquals(ann, comment(feed.id, Integer.parseInt(me)).userList);
		assertEquals("2 Comments", text(row(list, 0), R.id.txtTotalComment));
	}

	@Test
	public void twoMentionsAreKeptWhenOneIdIsPartOfTheOther() throws Exception {
		String me = TestSupport.signedInUser("mentioner");
		String bobName = TestSupport.newName("bob"), annName = TestSupport.newName("ann");
		String bob = TestSupport.register(bobName, "secret");
		synchronized (BackendServer.store) {
			// Each check takes one id from the store. The loop stops once the id after the one
			// just taken ends with bob's digits, so the next id handed out, which ann receives,
			// ends with bob's.
			while (!String.valueOf(BackendServer.store.nextId() + 1).endsWith(bob)) {
				// ids go on until the next one ends with bob's, e.g. 137 after 37
			}
		}
		String ann = TestSupport.register(annName, "secret");
		Store.Feed feed = post(me, "0", "us", f -> { });
		TabbedActivity.cachedItems.clear();
		// Order matters: ann becomes suggestion row 0 and bob row 1.
		for (String[] user : new String[][] { { ann, annName }, { bob, bobName } }) {
			HashMap<String, String> tag = new HashMap<>();
			tag.put("userId", user[0]);
			tag.put("userName", user[1]);
			tag.put("trackerStatus", "1");
			TabbedActivity.cachedItems.add(tag);
		}

		ListView list = home(1);
		list.getChildAt(0).findViewById(R.id.rlTotalComment).performClick();
		Intent intent = shadowOf((FragmentActivity) list.getContext()).getNextStartedActivity();
		ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, intent).setup().get();
		Ui.waitForLoading();
		ListView lines = comments.findViewById(R.id.lvComment);
		EditText input = comments.findViewById(R.id.edtAddComment);
		input.setText("@");
		row(lines, 0).findViewById(R.id.headerRaw).performClick();
		// Appending a second "@" opens the suggestions again for the second mention.
		input.append("@");
		row(lines, 1).findViewById(R.id.headerRaw).performClick();
		assertEquals("@" + annName + " @" + bobName + " ", input.getText().toString());
		comments.findViewById(R.id.btnSend).performClick();
		TestSupport.waitFor("the comment", () -> comment(feed.id, Integer.parseInt(me)) != null);
		// Both ids must be kept, comma-separated and in the order mentioned, even though bob's id
		// is a suffix of ann's.
		assertEquals(ann + "," + bob, comment(feed.id, Integer.parseInt(me)).userList);
	}

	/** The newest comment of a user on a post. */
	static Store.Comment comment(int feedId, int userId) {
		// Scans every comment and keeps the last match in the map's iteration order. It returns
		// null when the user has no comment on that post, which the wait in the mention test
		// relies on.
		synchronized (BackendServer.store) {
			Store.Comment last = null;
			for (Store.Comment comment : BackendServer.store.comments.values()) {
				if (comment.feedId == feedId && comment.userId == userId) {
					last = comment;
				}
			}
			return last;
		}
	}

	@Test
	public void songAndVideoOfARowPlayAndStop() throws Exception {
		String me = TestSupport.signedInUser("player");
		String song = "http://songs.example/preview.m4a";
		// Registers the song's source with a 30000 ms duration and no preparation delay, so the
		// shadow player can prepare it and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(30000, 0));
		Store.Feed video = post(me, "1", "moving", f -> { });
		post(me, "0", "silent", f -> { });
		// Posts go in as video, silent picture, then song squawk, so on the feed the song is row
		// 0, the picture row 1 and the video row 2.
		post(me, "2", "", f -> f.embeddedSong = song);

		ListView list = home(3);
		list.getChildAt(0).findViewById(R.id.rlPlayMusic).performClick();
		// The player is read from the adapter that FeedFragment holds statically; it may still be
		// null until playback has begun.
		TestSupport.waitFor("the song", () -> FeedFragment.feedAdapter.player != null
				&& FeedFragment.feedAdapter.player.isPlaying());
		MediaPlayer player = FeedFragment.feedAdapter.player;
		assertEquals(DataSource.toDataSource(song), shadowOf(player).getDataSource());
		TestSupport.waitFor("the stop icon", () -> drawable(list.getChildAt(0).findViewById(R.id.imgPlaySong)) == R.drawable.stop_song_icon);
		list.getChildAt(0).findViewById(R.id.rlPlayMusic).performClick();
		// Tapping again stops the song by ending the player, not by pausing it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		TestSupport.waitFor("the play icon", () -> drawable(list.getChildAt(0).findViewById(R.id.imgPlaySong)) == R.drawable.play_icon);

		row(list, 1).findViewById(R.id.rlPlayMusic).performClick();
		TestSupport.waitFor("the message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// A post with no song shows this message instead of playing anything.
		assertEquals("No song is added to this post.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		View videoRow = row(list, 2);
		videoRow.findViewById(R.id.imgPlayVideoIcon).performClick();
		VideoView view = videoRow.findViewById(R.id.videoFeed);
		// The video URI is built from the post id; post 42, for example, plays
		// /uploads/feeds/42.mp4.
		assertTrue(shadowOf(view).getVideoURIString().endsWith("/uploads/feeds/" + video.id + ".mp4"));
		assertTrue(view.isPlaying());
		assertEquals(View.GONE, videoRow.findViewById(R.id.imgPlayVideoIcon).getVisibility());
	}
}
