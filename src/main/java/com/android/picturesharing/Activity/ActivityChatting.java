/*
 * Shows a running chat with one friend in a pull-to-refresh list whose rows are HashMaps held in
 * messages, the same list the ChatAdapter draws. onCreate binds the views, reads the friend from
 * the intent, deletes this friend's rows from the local "message" table and starts a ChatSendTask
 * of the old-message type. addMessage appends one row, and addMessageHistory puts a batch at the
 * top (older) or the bottom (newer) while tracking the oldest and newest ids. The send button
 * keeps the trimmed text in pendingMessage before starting a send task. After startRefreshTimer, a
 * Timer runs ChatPollTask every five seconds; pause and destroy cancel it.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.DatabaseManager;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.ChatAdapter;
import com.android.picturesharing.parser.MessageParser;
import com.android.picturesharing.model.MessageList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class ActivityChatting extends Activity implements View.OnClickListener {

	/**
	 * Static, so shared by every instance: true from onCreate or onResume until onPause or
	 * onDestroy.
	 */
	public static boolean isActive = false;
	private Button sendButton;
	private EditText messageInput;
	private TextView headerText;
	PullToRefreshListView chatList;
	private ChatAdapter chatAdapter;
	/**
	 * Each entry maps sender_id, Receiver_id, message and datetime to strings. The adapter holds
	 * this same list, so a change shows only after notifyDataSetChanged.
	 */
	private ArrayList messages;

	private Activity activity = this;
	Context context = this;
	MessageParser chatHelper = null;
	MessageList messageSource = null;
	/**
	 * Newest and oldest message ids seen so far; 0 means not yet set.
	 */
	long lastMessageId = 0;
	long firstMessageId = 0;

	/**
	 * Static, so it keeps the last opened friend's id and is shared by every instance; it is also
	 * passed to the ChatAdapter.
	 */
	public static String friendId;
	/**
	 * True from onCreate until startRefreshTimer runs.
	 */
	boolean timerPending = false;

	private Timer refreshTimer;
	/**
	 * These are compared against the trimmed type passed to addMessageHistory; any other type
	 * builds rows and then drops them.
	 */
	String oldMessageType = "OLDMESSAGE";
	String newMessageType = "NEWMESSAGE";
	String sendMessageType = "SENDMESSAGE";
	/**
	 * Holds the trimmed text taken from the input just before the field is cleared.
	 */
	String pendingMessage;
	String myId;

	private void findViews() {
		try {
			sendButton = (Button) findViewById(R.id.btnSend);
			messageInput = (EditText) findViewById(R.id.edtChat);
			chatList = (PullToRefreshListView) findViewById(R.id.lvChat);
			headerText = (TextView) findViewById(R.id.header);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends one row at the bottom, ends any pull-to-refresh spinner and scrolls to the newly
	 * added last row.
	 */
	final void addMessage(String senderId, String receiverId, String message,
			String time) {
		try {
			HashMap map = new HashMap();
			map.put("sender_id", senderId);
			map.put("Receiver_id", receiverId);
			map.put("message", message);
			map.put("datetime", time);

			messages.add(map);
			chatAdapter.notifyDataSetChanged();
			chatList.onRefreshComplete();

			if (messages.size() != 0) {
				chatList.getRefreshableView()
						.setSelection(messages.size() - 1);
				chatList.getRefreshableView()
						.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one row per index of the four parallel lists, driven by the size of senderIds. A
	 * shorter list throws, and the catch runs before anything is added. Old batches are inserted
	 * at the top and new ones at the end. messageSource must already hold this batch's ids, in the
	 * same order.
	 */
	final void addMessageHistory(String type, ArrayList senderIds,
			ArrayList receiverIds, ArrayList messageList, ArrayList timeList) {
		try {
			ArrayList destMessages = new ArrayList();
			for (int x = 0; x < senderIds.size(); x++) {
				HashMap map = new HashMap();
				map.put("sender_id", senderIds.get(x));
				map.put("Receiver_id", receiverIds.get(x));
				map.put("message", messageList.get(x));
				map.put("datetime", timeList.get(x));
				destMessages.add(map);
			}

			// For older messages, firstMessageId is updated on each call, but lastMessageId only
			// on the first call.
			if (type.trim().equals(oldMessageType)) {
				// An id of 0 means not yet set. If getMessageIds() is empty, get(-1) throws,
				// the catch logs it, and no rows are added.
				if (lastMessageId == 0)
					lastMessageId = (Long) messageSource.getMessageIds().get(
							messageSource.getMessageIds().size() - 1);
				firstMessageId = (Long) messageSource.getMessageIds().get(0);

				messages.addAll(0, destMessages);
				chatAdapter.notifyDataSetChanged();
				chatList.onRefreshComplete();

				// The sizes differ only if rows were already shown. Example: 3 older rows before 5
				// shown ones give 8 rows, and selecting index 3 keeps the old top row in view.
				// When the list was empty, it jumps to the bottom.
				if (messages.size() != destMessages.size()) {
					chatList.getRefreshableView()
							.setSelection(destMessages.size());
				} else if (messages.size() != 0) {
					chatList.getRefreshableView()
							.setSelection(messages.size() - 1);
					chatList.getRefreshableView()
							.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}

			} else if (type.trim().equals(newMessageType)) {
				lastMessageId = (Long) messageSource.getMessageIds().get(
						messageSource.getMessageIds().size() - 1);
				if (firstMessageId == 0)
					firstMessageId = (Long) messageSource.getMessageIds().get(0);

				messages.addAll(messages.size(), destMessages);
				chatAdapter.notifyDataSetChanged();
				chatList.getRefreshableView()
						.setSelection(messages.size() - 1);
				chatList.getRefreshableView()
						.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		try {
			sendButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readIntentExtras() {
		try {
			Intent mIntent = getIntent();
			friendId = mIntent.getExtras().getString("FriendId");
			String userName = mIntent.getExtras().getString("FriendName");
			headerText.setText(AppUtils.capitalize(userName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupAdapter() {
		try {
			messages = new ArrayList();
			myId = PrefsHelper.getSavedUserId(activity);
			chatList.getRefreshableView()
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			chatAdapter = new ChatAdapter(messages, context, activity, friendId);
			chatList.setAdapter(chatAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void checkInternet() {
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				MessageUtil.showToast(context, R.string.text_internet_notavailable);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupPullToRefresh() {
		try {
			chatList.getLoadingLayoutProxy().setRefreshingLabel("Loading...");
			chatList.getLoadingLayoutProxy().setReleaseLabel(
					"Release to update");
			chatList.setOnRefreshListener(new ChattingRefreshListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startRefreshTimer() {
		timerPending = false;
		refreshTimer = new Timer();
		refreshTimer
				.scheduleAtFixedRate(new ChatPollTask(this), 1000, 5 * 1000);
	}

	/**
	 * Clears the locally stored messages from this friend. The database is closed in finally even
	 * when the delete throws, for example on a null friendId. If getDatabase itself throws, the
	 * method returns before refreshing the user list or the badge.
	 */
	private void deleteMessages() {
		try {

			SQLiteDatabase database = DatabaseManager.getDatabase(context);
			try {
				database.delete("message", "senderId= ?",
						new String[] { friendId.trim() });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database.isOpen())
					database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {

			// The list refresh and the badge refresh each sit in their own silent try, so a
			// failure in one does not skip the other.
			MessageUserListFragment.messageUserAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		try {
			AppUtils.refreshMessageBadge(context);
		} catch (Exception e) {
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// super.onBackPressed already finishes the activity; this call only leads into the
			// slide-right animation.
			finish();
			activity.overridePendingTransition(R.anim.trans_right_in,
					R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(sendButton)) {
				// Blank or whitespace-only input is ignored.
				if (!messageInput.getText().toString().trim().equals("")) {
					// This only shows a toast when offline; the send task starts anyway.
					checkInternet();
					pendingMessage = messageInput.getText().toString().trim();
					messageInput.setText("");
					new ChatSendTask(this, sendMessageType, "sendMessage")
							.execute(new String[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views before intent extras (the header is set there), and friendId
		// before the adapter and the delete, both of which use it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		try {
			isActive = true;
			findViews();
			setListeners();
			readIntentExtras();
			setupAdapter();
			deleteMessages();
			timerPending = true;
			setupPullToRefresh();

			checkInternet();
			// Loads the earlier conversation of the old-message type right after creation.
			new ChatSendTask(this, oldMessageType, "getConversations")
					.execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			isActive = false;
			// Until startRefreshTimer has run, refreshTimer is null; the NullPointerException is
			// swallowed.
			refreshTimer.cancel();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			isActive = false;
			refreshTimer.cancel();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		isActive = true;
		// onPause stopped the poll; it starts again once it has run before (a timer that
		// started while paused is replaced).
		if (refreshTimer != null) {
			refreshTimer.cancel();
			startRefreshTimer();
		}
		super.onResume();
	}
}
