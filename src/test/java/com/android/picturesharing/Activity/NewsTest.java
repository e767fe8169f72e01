/*
 * Robolectric tests of the news tab in ContainerNews. Each test seeds the backend through Social
 * and TestSupport, builds the activity, and waits for the fragment's asynchronous loads before it
 * reads rows out of the ListViews. The fragment's public lists (userIds, trackingItems) are polled
 * to tell when a page has arrived, and the same lists are then compared with what the rows show.
 * Taps on rows are checked by what they open: either a started activity or a fragment swapped into
 * news_container. push and newsTab are package-level helpers, and ProfileTest reuses push to
 * deliver a push message.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.picturesharing.TestSupport;
import com.android.picturesharing.model.SerializableMap;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news tab: what others did to me, what the users I track did, and push messages while it is open. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@BeforeClass
	public static void server() {
		// Runs once for the whole class, so every test shares one backend and its store. Each test
		// therefore creates its own users rather than relying on an empty store.
		TestSupport.startBackend();
	}

	/** A push message as the push service, which holds the permission to send it, hands it to the app. */
	static void push(String... extras) {
		// The permission is granted to the application before the broadcast is sent, so the app's
		// receiver sees a sender that holds it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND");
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// extras are read as key/value pairs. An odd number of arguments makes extras[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// The broadcast is only queued on the main looper, so callers idle the main looper before
		// they assert on its effects.
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	/**
	 * Returns the same fragment that is shown in news_container. Clicking rlNews switches it to
	 * the news list, and the wait holds until newsAdapter exists and is the adapter of lvNews.
	 */
	static NewsTrackingFragment newsTab(ContainerNews activity) {
		NewsTrackingFragment news = (NewsTrackingFragment) Social.shown(activity, R.id.news_container);
		Social.click(activity, R.id.rlNews);
		// Comparing the adapters by identity ensures that the list shows this fragment's adapter
		// and not an earlier one.
		TestSupport.waitFor("the news", () -> news.newsAdapter != null && ((ListView) activity.findViewById(R.id.lvNews)).getAdapter() == news.newsAdapter);
		return news;
	}

	@Test
	public void activityNewsPagesOpensItsItemsAndAnswersARequest() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		String[] bob = Social.user("bob");
		// With privacyStatus "1" on my account, ann's tracking with state "0" stays a request, so
		// it is listed under the "(1) Track request" header.
		Social.account(me).privacyStatus = "1";
		Social.track(ann[0], me, "0");
		int[] posts = Social.posts(me, 12, "mine");
		// Every like goes through the backend endpoint, which is what creates the 12 "liked your
		// post" news items.
		for (int post : posts) {
			TestSupport.post("likeUnlikeFeed", "loginUserId", bob[0], "feedId", String.valueOf(post));
		}
		int direct = Social.posts(bob[0], 1, "for you")[0];
		// The direct post is addressed to me through userList, and the news item for it is added
		// by hand as type "5".
		Social.store.feeds.get(direct).userList = me;
		Social.store.addNews(Integer.parseInt(me), Integer.parseInt(bob[0]), direct, "5", bob[1] + " shared a post with you", me);

		ContainerNews activity = Robolectric.buildActivity(ContainerNews.class).setup().get();
		NewsTrackingFragment news = newsTab(activity);
		ListView list = activity.findViewById(R.id.lvNews);
		// There are 12 likes plus the shared post, so 13 news items. The first load holds 13
		// userIds entries with the header and request rows counted, and the scroll below adds the
		// rest to reach 16.
		assertEquals(13, news.userIds.size());
		assertEquals("(1) Track request", Social.rowText(list, 0, R.id.txtListHeader));
		assertEquals(ann[1] + " wants to track you", Social.rowText(list, 1, R.id.txtUser).toLowerCase());
		assertEquals(bob[1] + " shared a post with you", Social.rowText(list, 3, R.id.txtUserName).toLowerCase());
		assertEquals(bob[1] + " liked your post", Social.rowText(list, 4, R.id.txtUserName).toLowerCase());
		Social.scrollUntil("the second page", list, () -> news.userIds.size() == 16);

		// A shared post opens as a separate activity carrying a SerializableMap, while a liked
		// post in row 15, the last and oldest, opens FeedDetailFragment in place.
		Social.tap(list, 3, R.id.llFeedC);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(String.valueOf(direct), ((SerializableMap) detail.getSerializableExtra("DirectDetail")).getMap().get("feedId"));
		Social.tap(list, 15, R.id.llFeedC);
		FeedDetailFragment feed = (FeedDetailFragment) Social.shown(activity, R.id.news_container);
		assertEquals(String.valueOf(posts[0]), feed.getArguments().getString("feedId"));
		// The pop returns to the tab, but it is looked up again through newsTab so that the wait
		// applies to the adapter that is current after the back step.
		activity.getSupportFragmentManager().popBackStackImmediate();

		NewsTrackingFragment again = newsTab(activity);
		// Tapping the request row opens ann's profile in the same container, where btnAccept
		// answers the request.
		Social.tap(activity.findViewById(R.id.lvNews), 1, R.id.headerRaw);
		Social.shown(activity, R.id.news_container);
		Social.click(activity, R.id.btnAccept);
		TestSupport.waitFor("the request row gone", () -> !again.userIds.contains(ann[0]));
		// Once the only request is accepted, the static totalCount drops to "0" and the stored
		// state becomes "1".
		assertEquals("0", NewsTrackingFragment.totalCount);
		assertEquals("1", Social.state(ann[0], me));
	}

	@Test
	public void trackingNewsPagesAndOpensThePost() throws Exception {
		String me = TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		String[] bob = Social.user("bob");
		Social.track(me, ann[0], "0");
		int[] posts = Social.posts(bob[0], 12, "bob's");
		for (int post : posts) {
			Social.store.addNews(Integer.parseInt(bob[0]), Integer.parseInt(ann[0]), post, "2", ann[1] + " commented on your post", "");
		}
		ContainerNews activity = Robolectric.buildActivity(ContainerNews.class).setup().get();
		NewsTrackingFragment news = (NewsTrackingFragment) Social.shown(activity, R.id.news_container);
		ListView list = activity.findViewById(R.id.lvTracking);
		// The first page holds 10 items, and scrolling loads the last 2, giving 12. Row 11 is the
		// oldest, posts[0].
		TestSupport.waitFor("the tracking news", () -> list.getAdapter() != null && news.trackingItems.size() == 10);
		assertEquals(ann[1], Social.rowText(list, 0, R.id.txtUserName).toLowerCase());
		Social.scrollUntil("the second page", list, () -> news.trackingItems.size() == 12);
		Social.tap(list, 11, R.id.llFeedC);
		FeedDetailFragment feed = (FeedDetailFragment) Social.shown(activity, R.id.news_container);
		assertEquals(String.valueOf(posts[0]), feed.getArguments().getString("feedId"));
	}

	@Test
	public void pushMessagesAddTheirItemsWhileTheTabIsOpen() throws Exception {
		TestSupport.signedInUser("me");
		String[] ann = Social.user("ann");
		ContainerNews activity = Robolectric.buildActivity(ContainerNews.class).setup().get();
		NewsTrackingFragment news = newsTab(activity);
		// A fresh user has no news, yet userIds already holds 2 entries, which the pushes are
		// appended around.
		assertEquals(2, news.userIds.size());
		// The three pushes carry different nT values. Together they yield the request row, the
		// "liked your post" row at position 3 and ann's row on the tracking list, all without
		// reloading the tab.
		push("nT", "0", "uI", ann[0], "uN", ann[1], "tS", "0", "cO", "01/01/2026 10:00:00 AM");
		push("nT", "4", "aNT", "1", "uI", ann[0], "uN", ann[1], "cO", "01/01/2026 10:00:00 AM", "fI", "7", "fT", "2",
				"sS", "hi", "cC", "1", "uL", "", "alert", ann[1] + " liked your post");
		push("nT", "3", "uI", ann[0], "uN", ann[1], "fT", "2", "fI", "7", "cO", "01/01/2026 10:00:00 AM", "sS", "hi",
				"cC", "1", "alert", ann[1] + " liked a post");
		// Delivers the queued broadcasts and whatever UI work they post, before any row is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.lvNews);
		assertEquals("(1) Track request", Social.rowText(list, 0, R.id.txtListHeader));
		assertEquals(ann[1] + " wants to track you", Social.rowText(list, 1, R.id.txtUser).toLowerCase());
		assertEquals(ann[1] + " liked your post", Social.rowText(list, 3, R.id.txtUserName).toLowerCase());
		assertEquals(ann[0], news.userIds.get(3));
		assertEquals(ann[1], Social.rowText(activity.findViewById(R.id.lvTracking), 0, R.id.txtUserName).toLowerCase());
	}
}
