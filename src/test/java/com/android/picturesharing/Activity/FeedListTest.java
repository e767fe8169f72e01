/*
 * Checks the hashtag and liked-posts screens through the app's real views, against the backend
 * started once for the class. Posts are written straight into the shared store with FeedTest's
 * helpers. Each screen is then reached the way a user would reach it: by tapping a caption link on
 * the home feed, or through the profile's settings menu. Pages arrive from the backend
 * asynchronously, so every check waits on adapter counts. `shown` idles the main looper so that
 * fragment transactions have committed before the container is read.
 */
package com.android.picturesharing.Activity;

import static com.android.picturesharing.Activity.FeedTest.home;
import static com.android.picturesharing.Activity.FeedTest.post;
import static com.android.picturesharing.Activity.FeedTest.row;
import static com.android.picturesharing.Activity.FeedTest.shown;
import static com.android.picturesharing.Activity.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Store;

/** The posts of a hashtag and those the user liked, as a grid or a list. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	/** Taps the first link of a caption as the link movement does (the test's text has no real widths): it selects the link and clicks it. */
	static void tapLink(TextView caption) {
		// The cast holds only when the caption was given spannable text; a caption set from a
		// plain string fails here.
		Spannable text = (Spannable) caption.getText();
		// Index 0 takes the first link found in the whole text; a caption with no link throws
		// ArrayIndexOutOfBoundsException.
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		Selection.setSelection(text, text.getSpanStart(link), text.getSpanEnd(link));
		link.onClick(caption);
	}

	@Test
	public void aHashtagListsItsPostsAsGridAndListWithMorePages() throws Exception {
		String me = TestSupport.signedInUser("tagger");
		String tag = "#" + TestSupport.newName("tag");
		String other = TestSupport.register(TestSupport.newName("tagged"), "secret");
		// Eleven tagged posts plus the signed-in user's own squawk make twelve for the tag, so a
		// first page of ten leaves two for the second page; the untagged post must never be
		// counted.
		for (int i = 0; i < 11; i++) {
			post(other, "0", "shot " + i + " " + tag, f -> { });
		}
		post(other, "0", "untagged", f -> { });
		post(me, "2", "see " + tag, f -> f.squawkStatus = "tagged");

		// The other user is never tracked, so only the user's own squawk reaches the home feed,
		// and row 0 is the post whose caption holds the tag link.
		ListView list = home(1);
		tapLink(list.getChildAt(0).findViewById(R.id.txtCaption));
		FragmentActivity home = (FragmentActivity) list.getContext();
		FeedListFragment tagged = (FeedListFragment) shown(home, R.id.home_container);
		View screen = tagged.getView();
		assertEquals(tag, text(screen, R.id.header));
		GridView grid = screen.findViewById(R.id.gridLikes);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Laid-out children are awaited too, or the scroll below would have nothing to drag.
		TestSupport.waitFor("the first page", () -> grid.getAdapter().getCount() == 10 && grid.getChildCount() > 0);
		FeedTest.scrollToEnd(grid);
		TestSupport.waitFor("the next page", () -> grid.getAdapter().getCount() == 12);
		// Position 0 is the newest post, the squawk written last, so its grid cell shows the
		// squawk panel.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.rlSquawk).getVisibility());

		screen.findViewById(R.id.rlListView).performClick();
		ListView rows = screen.findViewById(R.id.lvFeedList);
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		// Row 11 is the last of twelve, the oldest tagged post, built through the adapter because
		// it may not be laid out.
		assertEquals("shot 0 " + tag, text(row(rows, 11), R.id.txtCaption));

		post(other, "0", "new " + tag, f -> { });
		screen.findViewById(R.id.rlReload).performClick();
		// A reload drops the pages already loaded: the count falls back from twelve to ten, and
		// the post added just now leads.
		TestSupport.waitFor("the first page again", () -> rows.getAdapter().getCount() == 10);
		assertEquals("new " + tag, text(row(rows, 0), R.id.txtCaption));
	}

	@Test
	public void likedPostsFromTheSettingsMenuOpenTheirDetail() throws Exception {
		String me = TestSupport.signedInUser("fan");
		String other = TestSupport.register(TestSupport.newName("star"), "secret");
		Store.Feed older = post(other, "0", "liked first", f -> { });
		post(other, "0", "not liked", f -> { });
		Store.Feed newer = post(other, "2", "liked last", f -> f.squawkStatus = "yes");
		// The liker sets are read by the backend as well, so they are changed under the store's
		// lock, as `post` does; the middle post gets no like.
		synchronized (BackendServer.store) {
			older.likers.add(Integer.parseInt(me));
			newer.likers.add(Integer.parseInt(me));
		}

		FragmentActivity profile = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
		// The settings menu replaces the profile in its container, and the liked-posts row of that
		// menu then replaces the menu.
		profile.findViewById(R.id.rlMoreOption).performClick();
		shown(profile, R.id.myprofile_container).getView().findViewById(R.id.rlPostYouLiked).performClick();
		FeedListFragment liked = (FeedListFragment) shown(profile, R.id.myprofile_container);
		View screen = liked.getView();
		assertEquals("You've Liked", text(screen, R.id.header));
		GridView grid = screen.findViewById(R.id.gridLikes);
		// Exactly two cells are expected, so the post the user did not like must be left out.
		TestSupport.waitFor("the liked posts", () -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);

		screen.findViewById(R.id.rlListView).performClick();
		ListView rows = screen.findViewById(R.id.lvFeedList);
		// Newest first: the post written last leads, even though both were liked at the same
		// moment.
		assertEquals("liked last", text(row(rows, 0), R.id.txtCaption));
		assertEquals("liked first", text(row(rows, 1), R.id.txtCaption));

		screen.findViewById(R.id.rlGridView).performClick();
		// Grid cell 1 is the older liked post, so the detail header must carry its caption and its
		// liked flag must be set.
		grid.getChildAt(1).findViewById(R.id.rlClickFeed).performClick();
		FeedDetailFragment detail = (FeedDetailFragment) shown(profile, R.id.myprofile_container);
		TestSupport.waitFor("the detail", () -> detail.feedData != null);
		assertEquals("liked first", text(detail.getView(), R.id.header));
		assertTrue(detail.liked);
	}
}
