/*
 * Helpers that let screen tests set up data and drive list screens as a finger would. Users and
 * track requests go through the backend over HTTP, while posts and account fields are written
 * straight into the shared store. state reads the store back, so a test can check what a tap
 * changed. The view helpers either build rows from the adapter or find them on screen. The touch
 * helpers advance the main looper so that delayed callbacks, such as the long-press check, run.
 */
package com.android.picturesharing.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.TestSupport;

import org.json.JSONObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/** What the profile, tracking, search and news tests share. */
final class Social {
	/**
	 * Shared with BackendServer, so tests read and write the same data the backend answers from.
	 */
	static final Store store = BackendServer.store;

	private Social() {
	}

	/** Registers a user who is not signed in; returns { id, name }. */
	static String[] user(String prefix) throws Exception {
		String name = TestSupport.newName(prefix);
		// Index 0 is the id the register call returned and index 1 is the name; TrackingTest uses
		// both, for example ann[0] to track and cat[1] to match a list row.
		return new String[] { TestSupport.register(name, "secret"), name };
	}

	static Store.User account(String id) {
		// Ids are kept as strings by these helpers and parsed here, so a non-numeric id throws
		// NumberFormatException.
		return store.users.get(Integer.parseInt(id));
	}

	/** Gives the user text posts; returns their ids. */
	static int[] posts(String userId, int count, String caption) {
		int[] ids = new int[count];
		// Allocating each id and putting its feed happen under the store's lock, as one step for
		// any other code that also locks the store.
		synchronized (store) {
			for (int i = 0; i < count; i++) {
				Store.Feed feed = new Store.Feed();
				feed.id = ids[i] = store.nextId();
				feed.userId = Integer.parseInt(userId);
				feed.feedType = "2";
				// Each post's text ends with its index: caption "hi" with count 3 gives "hi 0",
				// "hi 1" and "hi 2", while feedCaption stays "hi" for all three.
				feed.squawkStatus = caption + " " + i;
				feed.feedCaption = caption;
				feed.colorCode = "1";
				store.feeds.put(feed.id, feed);
			}
		}
		return ids;
	}

	/** One user's track request or answer, as the app's track buttons send it. */
	static JSONObject track(String follower, String followed, String status) throws Exception {
		return TestSupport.post("trackUser", "userId", follower, "trackerId", followed, "status", status);
	}

	static String state(String follower, String followed) {
		return store.trackState(Integer.parseInt(follower), Integer.parseInt(followed));
	}

	/** The fragment the container shows once pending transactions have run. */
	static Fragment shown(FragmentActivity activity, int container) {
		// Idling first lets queued main-thread work that commits fragments run before the manager
		// is asked for the container's fragment.
		shadowOf(Looper.getMainLooper()).idle();
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	static void click(FragmentActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(FragmentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Row {@code position} of a list (one without header rows) as its adapter draws it. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, so this reflects the adapter's
		// data and listeners, not necessarily the view on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the view {@code id} in row {@code position}. */
	static void tap(ListView list, int position, int id) {
		row(list, position).findViewById(id).performClick();
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** The text in row {@code position} as the list shows it now (the row must be on screen). */
	static String shownText(ListView list, int position, int id) {
		// getChildAt counts only laid-out children from the first visible row: with rows 4 onward
		// showing, position 6 is child 2, and a row off screen gives null and a
		// NullPointerException.
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	/** Holds a finger on the view past the long-press time, then lifts it. */
	static void longPress(View view) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Idling for twice the timeout lets the view's pending long-press check fire while the
		// finger is still down; the up event then ends the gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
		view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list up until the next page is in. */
	static void scrollUntil(String what, ListView list, Callable<Boolean> done) {
		// Each poll scrolls once and then checks done; an exception from done counts as not yet,
		// and waitFor fails once its deadline passes.
		TestSupport.waitFor(what, () -> {
			scroll(list);
			return done.call();
		});
	}

	/** Drags the list up by its height, as a finger does. */
	static void scroll(ListView list) {
		long time = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
		// Moves go up in 10-pixel steps, each 10 ms later: a list 100 pixels high gets a down at y
		// 99, moves at 99, 89 … 9, and an up at 0.
		for (int y = list.getHeight() - 1; y > 0; y -= 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, 0, 0));
	}
}
