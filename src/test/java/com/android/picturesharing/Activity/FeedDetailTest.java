/*
 * Exercises the explore grid, the post detail fragment it opens, and the grid of posts for a map
 * marker, with the backend started once for the whole class. Posts come from FeedTest.post, which
 * takes the author, a feed type and a lambda that sets further fields; the view helpers are
 * FeedTest's as well. explore waits until the grid's first item is a chosen post's id, so that the
 * next steps act on that post. open then taps the first cell and waits until the detail has its
 * data. Sign-in and users are still created fresh in each test.
 */
package com.android.picturesharing.Activity;

import static com.android.picturesharing.Activity.FeedTest.doubleTap;
import static com.android.picturesharing.Activity.FeedTest.drawable;
import static com.android.picturesharing.Activity.FeedTest.has;
import static com.android.picturesharing.Activity.FeedTest.menu;
import static com.android.picturesharing.Activity.FeedTest.post;
import static com.android.picturesharing.Activity.FeedTest.shown;
import static com.android.picturesharing.Activity.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.TestSupport;
import com.android.picturesharing.model.ExploreItem;
import com.macktrack.R;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import backend.Store;

/** The explore grid and the post detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {

	/**
	 * Started once for the class, not before each test; each test waits for its own newest post
	 * rather than for a fixed grid.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	/** Starts the explore tab and waits for its grid to begin with the post. */
	static ContainerExplore explore(Store.Feed newest) {
		ContainerExplore explore = Robolectric.buildActivity(ContainerExplore.class).setup().get();
		GridView grid = explore.findViewById(R.id.gridExplore);
		// Grid items are post ids as strings. The wait needs the adapter, the given post in first
		// place, and at least one laid-out cell, because callers read getChildAt(0).
		TestSupport.waitFor("the grid", () -> grid.getAdapter() != null
				&& grid.getAdapter().getItem(0).equals(String.valueOf(newest.id)) && grid.getChildCount() > 0);
		return explore;
	}

	/** Opens the first cell of the explore grid and waits for the post's detail. */
	static FeedDetailFragment open(ContainerExplore explore) {
		GridView grid = explore.findViewById(R.id.gridExplore);
		// Clicks the first cell on screen. The detail then replaces the grid in explore_container
		// and is returned once its load has set feedData.
		grid.getChildAt(0).findViewById(R.id.rlClickFeed).performClick();
		FeedDetailFragment detail = (FeedDetailFragment) shown(explore, R.id.explore_container);
		TestSupport.waitFor("the detail", () -> detail.feedData != null);
		return detail;
	}

	@Test
	public void exploreShowsRecentPostsLoadsMoreAndOpensTheDetail() throws Exception {
		TestSupport.signedInUser("explorer");
		String other = TestSupport.register(TestSupport.newName("shown"), "secret");
		// A type "0" post is made, then a type "2" post with squawk text. Newest comes first, so
		// cell 0 shows the squawk panel and cell 1 the image panel.
		post(other, "0", "a picture", f -> { });
		Store.Feed squawk = post(other, "2", "", f -> f.squawkStatus = "loud");

		ContainerExplore explore = explore(squawk);
		GridView grid = explore.findViewById(R.id.gridExplore);
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.rlSquawk).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.rlimage).getVisibility());
		// A type "1" post made after the grid has loaded appears only after load more is pressed,
		// and then it is first and shows the video panel.
		Store.Feed newer = post(other, "1", "later", f -> { });
		explore.findViewById(R.id.rlLoadMore).performClick();
		TestSupport.waitFor("the newer post", () -> grid.getAdapter().getItem(0).equals(String.valueOf(newer.id)));
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.rlvideo).getVisibility());
		TestSupport.assertOverTls("getExplorerFeed");

		FeedDetailFragment detail = open(explore);
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.rlvideo).getVisibility());
		assertEquals("later", text(detail.getView(), R.id.header));
		VideoView video = detail.getView().findViewById(R.id.videoFeed);
		// The video URI ends in the uploads path named by the post id with an .mp4 extension, and
		// tapping the play icon starts it.
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/uploads/feeds/" + newer.id + ".mp4"));
		detail.getView().findViewById(R.id.imgPlayVideoIcon).performClick();
		assertTrue(video.isPlaying());
	}

	@Test
	public void detailShowsThePostLikesByDoubleTapPlaysItsSongAndLinksOn() throws Exception {
		String me = TestSupport.signedInUser("viewer");
		String authorName = TestSupport.newName("author");
		String author = TestSupport.register(authorName, "secret");
		String song = "http://songs.example/detail.m4a";
		// a slow server: the song takes two seconds to load
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(30000, 2000));
		Store.Feed feed = post(author, "0", "look #detail", f -> {
			f.embeddedSong = song;
			f.nameThisLocation = "Lima";
		});

		ContainerExplore explore = explore(feed);
		FeedDetailFragment detail = open(explore);
		View screen = detail.getView();
		assertTrue(text(screen, R.id.txtUserName).equalsIgnoreCase(authorName));
		assertEquals("look #detail", text(screen, R.id.header));
		assertEquals("Lima", text(screen, R.id.txtLocationName));
		TestSupport.assertOverTls("getFeedDetail");
		assertEquals("0 Likes", text(screen, R.id.txtTotalLike));
		ImageView image = screen.findViewById(R.id.imgFeed);
		TestSupport.waitFor("the picture", () -> image.getDrawable() != null);

		// one tap is no like
		View content = screen.findViewById(R.id.rlFeedContent);
		// Down and up come 60 ms apart, then a second of idle lets any wait for a second tap
		// lapse; likeEnabled must still be true afterwards.
		long t = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(detail.likeEnabled);
		// A double tap likes the post: the count goes from 0 to 1, the heart fills, and the
		// backend lists me among the likers.
		doubleTap(content);
		TestSupport.waitFor("the like", () -> text(screen, R.id.txtTotalLike).equals("1 Likes"));
		assertEquals(R.drawable.like_fill, drawable(screen.findViewById(R.id.imgTotalLike)));
		assertTrue(has(feed.likers, Integer.parseInt(me)));
		TestSupport.assertOverTls("likeUnlikeFeed");

		// On Robolectric's clock the click must return before the two-second load would have
		// passed, so preparing the song does not block the main thread.
		long tap = SystemClock.uptimeMillis();
		screen.findViewById(R.id.rlPlayMusic).performClick();
		assertTrue("the screen is not held while the song loads", SystemClock.uptimeMillis() - tap < 2000);
		// After two seconds of looper time, the player read from the private mediaPlayer field is
		// playing the song.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");
		assertEquals(DataSource.toDataSource(song), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		// A second click ends the player, leaving it in the END state, and shows the play icon
		// again.
		screen.findViewById(R.id.rlPlayMusic).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(R.drawable.play_icon, drawable(screen.findViewById(R.id.imgPlaySong)));

		// The comment count opens ActivityComments with FROM_DETAIL set to "1"; a comment sent
		// there raises the count on the detail, which is still open, to 1.
		screen.findViewById(R.id.rlTotalComment).performClick();
		Intent intent = shadowOf(explore).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("FROM_DETAIL"));
		ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, intent).setup().get();
		TestSupport.waitFor("the comments", () -> ActivityComments.commentList.getAdapter() != null);
		((EditText) comments.findViewById(R.id.edtAddComment)).setText("from the detail");
		comments.findViewById(R.id.btnSend).performClick();
		TestSupport.waitFor("the count", () -> text(screen, R.id.txtTotalComment).equals("1 Comments"));

		// Likes open the likers over the detail. Popping the back stack returns to the detail,
		// whose user header opens the author's profile with UserId set to the author.
		screen.findViewById(R.id.rlTotalLike).performClick();
		assertTrue(shown(explore, R.id.explore_container) instanceof FeedLikersFragment);
		explore.getSupportFragmentManager().popBackStackImmediate();
		FeedDetailFragment again = (FeedDetailFragment) shown(explore, R.id.explore_container);
		again.getView().findViewById(R.id.Userheader).performClick();
		OtherProfileFragment profile = (OtherProfileFragment) shown(explore, R.id.explore_container);
		assertEquals(author, profile.getArguments().getString("UserId"));
	}

	@Test
	public void detailMenuSharesReportsAndDeletes() throws Exception {
		String me = TestSupport.signedInUser("owner");
		String other = TestSupport.register(TestSupport.newName("other"), "secret");
		Store.Feed theirs = post(other, "2", "shout", f -> f.squawkStatus = "hey");

		ContainerExplore explore = explore(theirs);
		// Set before the detail opens, because sharing later builds its 720 by 720 image from this
		// width.
		PrefsHelper.setWidthAndDensity(explore, 720, 320); // a screen 720 pixels wide, as the splash saves it
		FeedDetailFragment detail = open(explore);
		detail.getView().findViewById(R.id.rlMore).performClick();
		// On someone else's post, item 2 reports: a toast confirms it and the backend records me
		// in reportedBy.
		shadowOf(menu()).clickOnItem(2);
		TestSupport.waitFor("the report", () -> "The post has been reported.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(has(theirs.reportedBy, Integer.parseInt(me)));

		Store.Feed mine = post(me, "2", "mine", f -> f.squawkStatus = "ho");
		// Goes back to the grid and reloads, so my new post comes first and open can reach it.
		explore.getSupportFragmentManager().popBackStackImmediate();
		explore.findViewById(R.id.rlLoadMore).performClick();
		GridView grid = explore.findViewById(R.id.gridExplore);
		TestSupport.waitFor("my post", () -> grid.getAdapter().getItem(0).equals(String.valueOf(mine.id)));
		detail = open(explore);
		detail.getView().findViewById(R.id.rlMore).performClick();
		// On my own post, item 1 shares: the last entry in SocialAuthAdapter.sent holds the
		// provider, the text and the bitmap.
		shadowOf(menu()).clickOnItem(1);
		Object[] shared = SocialAuthAdapter.sent.get(SocialAuthAdapter.sent.size() - 1);
		assertEquals(SocialAuthAdapter.Provider.TWITTER, shared[0]);
		assertEquals("mine", shared[1]);
		assertEquals(720, ((Bitmap) shared[2]).getWidth());
		assertEquals(720, ((Bitmap) shared[2]).getHeight());
		detail.getView().findViewById(R.id.rlMore).performClick();
		// On my own post, item 2 deletes: the explore fragment comes back and the feed is gone
		// from the store.
		shadowOf(menu()).clickOnItem(2);
		TestSupport.waitFor("the way back", () -> shown(explore, R.id.explore_container) instanceof ExploreFragment);
		assertFalse(has(BackendServer.store.feeds.keySet(), mine.id));
	}

	@Test
	public void mapModeFillsTheGridWithThePostsOfAMarker() {
		// Both items belong to one marker. The last argument 2 gives a squawk cell and 0 gives an
		// image cell, as the visibility checks show.
		ArrayList<ExploreItem> marker = new ArrayList<>();
		marker.add(new ExploreItem("901", 1.5, 2.5, 2));
		marker.add(new ExploreItem("902", 1.5, 2.5, 0));
		Intent intent = new Intent().putExtra("MapFeed", marker);
		// The grid is filled from the intent's MapFeed list with no wait, and its items are the
		// ids in order.
		FragmentActivity map = Robolectric.buildActivity(ContainerMapFeedList.class, intent).setup().get();
		GridView grid = map.findViewById(R.id.gridExplore);
		assertEquals("Map Feeds", text(map.getWindow().getDecorView(), R.id.header));
		assertEquals("902", grid.getAdapter().getItem(1));
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.rlSquawk).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.rlimage).getVisibility());
	}
}
