/*
 * Exercises the messages screens under Robolectric against a local backend started before each
 * test, with the signed-in user and a newly registered friend. Messages are put on the server
 * through send, not through the screens, so each test starts from known data. Helpers then open
 * the screens and read each row back as text built from the views the adapters draw. Loading runs
 * off the main thread, so checks poll with TestSupport.waitFor, and settle is used where a test
 * must show that nothing appeared.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.DatabaseManager;
import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import backend.Store;

/** Messages: the conversations list, a chat (history, older on pull, send, the poll), deleting a conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * The Robolectric application context; it builds the chat intents and opens the device
	 * database that holds the unread counts.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The backend returns ids as strings. friendName is kept because the chat intent carries it
	 * and the header must show it capitalized.
	 */
	private String me, friend, friendName;

	@Before
	public void users() throws Exception {
		TestSupport.startBackend();
		me = TestSupport.signedInUser("me");
		friendName = TestSupport.newName("friend");
		friend = TestSupport.register(friendName, "secret");
	}

	/**
	 * Posts straight to the backend as either user and fails at once unless status is "1", so a
	 * broken setup shows up here rather than later as a missing row.
	 */
	static void send(String from, String to, String text) throws Exception {
		assertEquals("1", TestSupport.post("sendMessage", "messageFrom", from, "messageTo", to, "messageText", text,
				"messageType", "3").getString("status"));
	}

	/** The messages list reached from My Profile's messages button. */
	static ListView openConversations() {
		// setup runs the activity through create, start and resume. The button is waited for
		// before the click, and the list is returned only once its adapter is set, which happens
		// when the conversations have loaded.
		ContainerMyProfile profile = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
		TestSupport.waitFor("my profile", () -> profile.findViewById(R.id.rlMessageUserList) != null);
		profile.findViewById(R.id.rlMessageUserList).performClick();
		TestSupport.waitFor("the messages list", () -> ((ListView) profile.findViewById(R.id.lvMessageUser)).getAdapter() != null);
		return profile.findViewById(R.id.lvMessageUser);
	}

	/** The rows as the list draws them: user name and unread count ("" when the count is hidden). */
	static List<String> conversations(ListView list) {
		List<String> rows = new ArrayList<>();
		// getView with no view to recycle inflates a fresh row for every position, so every row is
		// read, not only those on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A hidden count adds nothing after the space, so a row with no unread count reads
			// "Name " with a trailing space, as the expected lists spell out.
			TextView count = row.findViewById(R.id.btnMsg);
			rows.add(((TextView) row.findViewById(R.id.txtUserName)).getText() + " "
					+ (count.getVisibility() == View.VISIBLE ? count.getText() : ""));
		}
		return rows;
	}

	/** The chat rows, "> text" for mine and "< text" for the friend's. */
	static List<String> rows(ActivityChatting chat) {
		ListView list = chat.findViewById(R.id.lvChat);
		List<String> rows = new ArrayList<>();
		// Until the history has loaded the list has no adapter, so this returns an empty list.
		// Callers can therefore poll from the first moment, and a test can assert that no row ever
		// appeared.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The side a row belongs to comes from whether me_layout is visible; the text is then
			// read from me_msg or you_msg to match.
			boolean mine = row.findViewById(R.id.me_layout).getVisibility() == View.VISIBLE;
			rows.add((mine ? "> " : "< ") + ((TextView) row.findViewById(mine ? R.id.me_msg : R.id.you_msg)).getText());
		}
		return rows;
	}

	/**
	 * Opens the chat with the FriendId and FriendName extras and returns the controller, so tests
	 * can pause, resume and destroy it.
	 */
	ActivityController<ActivityChatting> openChat(String friendId) {
		Intent intent = new Intent(context, ActivityChatting.class).putExtra("FriendId", friendId)
				.putExtra("FriendName", friendName);
		return Robolectric.buildActivity(ActivityChatting.class, intent).setup();
	}

	/**
	 * Types the text and presses send without waiting; callers either poll for the row or call
	 * settle.
	 */
	static void sendFromScreen(ActivityChatting chat, String text) {
		((EditText) chat.findViewById(R.id.edtChat)).setText(text);
		chat.findViewById(R.id.btnSend).performClick();
	}

	/** Waits until the tasks started so far have answered. */
	static void settle() {
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown runs only after
		// every task queued before it has finished.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		TestSupport.waitFor("the tasks", () -> done.getCount() == 0);
		// Idling the main looper then delivers the results those tasks posted back to the main
		// thread, so the views reflect them before the caller asserts. Tasks run on any other
		// executor are not waited for.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void conversationsShowUnreadCountsAndOpenTheChat() throws Exception {
		// The other user gets a conversation begun by me, so it is listed with no unread count,
		// while friend's conversation has one.
		String other = TestSupport.register(TestSupport.newName("other"), "secret");
		send(friend, me, "hi");
		send(me, other, "hello");
		// what the push handler keeps on the device when the friend's message arrives
		ContentValues unread = new ContentValues();
		// The count of 2 stored here for friend is what friend's row must show.
		unread.put("senderId", friend);
		unread.put("count", 2);
		DatabaseManager.getDatabase(context).insert("message", null, unread);

		ListView list = openConversations();
		// register returns only the id, so the other user's name is read back from the backend's
		// store.
		String otherName = BackendServer.store.users.get(Integer.parseInt(other)).userName;
		assertEquals(List.of(AppUtils.capitalize(otherName) + " ", AppUtils.capitalize(friendName) + " 2"),
				conversations(list));

		// Position 1 is friend's row, per the list asserted just above. Robolectric records the
		// started activity instead of launching it, so the test builds the chat from that intent.
		list.getAdapter().getView(1, null, list).findViewById(R.id.headerRaw).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(friend, intent.getStringExtra("FriendId"));
		ActivityController<ActivityChatting> controller = Robolectric.buildActivity(ActivityChatting.class, intent).setup();
		ActivityChatting chat = controller.get();
		TestSupport.waitFor("the chat", () -> rows(chat).equals(List.of("< hi")));
		assertEquals(AppUtils.capitalize(friendName), ((TextView) chat.findViewById(R.id.header)).getText().toString());
		// Once the chat is open, the stored count for friend reads as an empty string.
		assertEquals("opening the chat clears its unread count", "", new AppUtils().getMessageCountBySender(context, friend));
		controller.pause().stop().destroy();
	}

	@Test
	public void chatShowsTheLatestMessagesOlderOnesOnPullAndSends() throws Exception {
		// Odd i come from friend and even i from me, so m1 is friend's and m12 is mine. Twelve
		// messages are two more than the chat shows at first.
		for (int i = 1; i <= 12; i++) {
			send(i % 2 == 0 ? me : friend, i % 2 == 0 ? friend : me, "m" + i);
		}
		ActivityController<ActivityChatting> controller = openChat(friend);
		ActivityChatting chat = controller.get();
		// The chat opens on the last ten, m3 to m12, with the oldest at the top.
		List<String> latest = List.of("< m3", "> m4", "< m5", "> m6", "< m7", "> m8", "< m9", "> m10", "< m11", "> m12");
		TestSupport.waitFor("the latest messages", () -> rows(chat).equals(latest));

		ListView list = chat.findViewById(R.id.lvChat);
		// Scrolls to the top first so that the pull can apply; idling lets the selection take
		// effect.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The pull is 60 density-independent pixels turned into pixels. At a density of 1.0 the
		// finger moves from y 10 down to y 70 between the down event and the up event 300 ms
		// later.
		float pull = 60 * context.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
		// The two older messages, m1 and m2, are added above the ten already shown.
		TestSupport.waitFor("the older messages", () -> rows(chat).size() == 12);
		assertEquals(List.of("< m1", "> m2"), rows(chat).subList(0, 2));

		// The spaces around the text are trimmed. The field empties at once, before the server
		// answers, and both the new row at index 12 and the stored text read "see you".
		sendFromScreen(chat, "  see you  ");
		assertEquals("", ((EditText) chat.findViewById(R.id.edtChat)).getText().toString());
		TestSupport.waitFor("the sent message", () -> rows(chat).get(12).equals("> see you"));
		// Reads the conversation from the server, from the first message on, so the check covers
		// the stored text and not only the screen.
		JSONArray stored = TestSupport.post("getConversations", "messageFrom", friend, "messageTo", me, "messageId", 0)
				.getJSONArray("messages");
		assertEquals("see you", stored.getJSONObject(stored.length() - 1).getString("messageText"));
		controller.pause().stop().destroy();
	}

	@Test
	public void pollBringsTheFriendsNewMessagesInOrderAlsoAfterPauseAndResume() throws Exception {
		send(friend, me, "a");
		ActivityController<ActivityChatting> controller = openChat(friend);
		ActivityChatting chat = controller.get();
		TestSupport.waitFor("the chat", () -> rows(chat).equals(List.of("< a")));

		// b is sent while the chat is paused; after the resume it must appear once, after a.
		controller.pause();
		send(friend, me, "b");
		controller.resume();
		TestSupport.waitFor("the message sent while paused", () -> rows(chat).equals(List.of("< a", "< b")));

		// the friend writes just before the user sends: the next poll still brings it
		send(friend, me, "c");
		// d is sent from the screen after c has reached the server, and e follows it, so the poll
		// must bring both c and e.
		sendFromScreen(chat, "d");
		TestSupport.waitFor("the sent message", () -> rows(chat).contains("> d"));
		send(friend, me, "e");
		// Five rows means all four of the friend's messages plus the sent one, with none doubled.
		TestSupport.waitFor("the polled messages", () -> rows(chat).size() == 5);
		List<String> friends = new ArrayList<>(rows(chat));
		// Where d falls among c and e is not fixed, so it is removed and only the order of the
		// friend's messages is checked.
		friends.remove("> d");
		assertEquals(List.of("< a", "< b", "< c", "< e"), friends);
		controller.pause().stop().destroy();
	}

	@Test
	public void blankAndFailedSendsAddNoRow() throws Exception {
		ActivityController<ActivityChatting> controller = openChat(friend);
		ActivityChatting chat = controller.get();
		// Lets the opening history load answer first, so any row seen later can only come from the
		// sends.
		settle();
		// The text is only spaces, so nothing should be sent.
		sendFromScreen(chat, "   ");
		// Marks the friend as deleted on the server, so the send that follows fails.
		BackendServer.store.users.get(Integer.parseInt(friend)).deleted = true;
		sendFromScreen(chat, "anyone there?");
		settle();
		assertEquals(List.of(), rows(chat));
		// No message from me reached the store, which covers both the blank send and the failed
		// one.
		for (Store.Message message : BackendServer.store.messages.values()) {
			assertTrue(message.from != Integer.parseInt(me));
		}
		controller.pause().stop().destroy();
	}

	@Test
	public void deletingAConversationAsksFirstThenRemovesItFromListAndServer() throws Exception {
		send(friend, me, "hi");
		ListView list = openConversations();
		View row = list.getAdapter().getView(0, null, list).findViewById(R.id.headerRaw);

		// The first long press is answered with the negative button and the row stays. The second
		// is answered with the positive button, which removes the row.
		row.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, list.getAdapter().getCount());

		row.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor("the row to go", () -> list.getAdapter().getCount() == 0);
		// Deleting removes the conversation from my list only; the friend's list still holds it.
		assertEquals(0, TestSupport.post("getMessageUserList", "loginUserId", me).getJSONArray("userList").length());
		assertFalse("the friend keeps the conversation",
				TestSupport.post("getMessageUserList", "loginUserId", friend).getJSONArray("userList").length() == 0);
	}
}
