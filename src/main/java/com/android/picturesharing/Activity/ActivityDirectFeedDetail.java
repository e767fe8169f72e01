/*
 * Shows one direct feed item and its comment thread, and lets the user add comments. The feed
 * arrives as a SerializableMap extra; its "userList" string is split into userList, and five
 * parallel comment lists start with one "0" entry each. All of these, plus the container id, go to
 * a DirectFeedDetailAdapter. onCreate starts a FeedCommentsTask to fetch comments, and the send
 * button starts one that adds a comment. After startRefreshTimer, a Timer runs RefreshTimerTask
 * every five seconds. Pause cancels the timer and passes true to the adapter's pauseListener, and
 * resume passes false.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.DirectFeedDetailAdapter;
import com.android.picturesharing.model.SerializableMap;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class ActivityDirectFeedDetail extends FragmentActivity implements
		View.OnClickListener {

	public static ListView feedList;
	public static EditText commentInput;
	private Button sendButton;

	static String GET_COMMENT_TASK = "GetComment";
	static String ADD_COMMENT_TASK = "AddComment";
	static String GET_RECENT_TASK = "GetRecent";

	/**
	 * These five lists are kept the same length and are passed to the adapter in parallel.
	 */
	ArrayList commenterIds, commenterNames, commentIds, commentTexts, commentDates;
	String feedId;

	public static DirectFeedDetailAdapter feedAdapter;
	private Timer refreshTimer;
	boolean timerPending = false;
	/**
	 * Starts at "0" for this screen; it is not changed here.
	 */
	String lastCommentId = "0";
	Context context = this;
	Activity activity = this;
	String savedIds = "";
	private int containerId;
	private HashMap feedDetail;
	private ArrayList userList;
	/**
	 * Static, so it is shared by every instance and outlives this screen.
	 */
	public static StringBuffer selectedIds = new StringBuffer();

	/**
	 * Each list gets a "0" entry at index 0, so the lists start out one long and the same length.
	 */
	private void initLists() {
		try {
			userList = new ArrayList();
			feedDetail = new HashMap();
			commentIds = new ArrayList();
			commentTexts = new ArrayList();
			commenterIds = new ArrayList();
			commenterNames = new ArrayList();
			commentDates = new ArrayList();

			commentIds.add(0, "0");
			commentTexts.add(0, "0");
			commenterIds.add(0, "0");
			commenterNames.add(0, "0");
			commentDates.add(0, "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after initLists, because parseUserList adds to userList, and before findViews,
	 * which reads userName for the header. If the extra is missing, the exception is caught,
	 * feedDetail stays empty and feedId stays null. A commenter's profile opens over this
	 * screen's content: the CONTAINER extra names a tab's container, which this layout lacks.
	 */
	private void readIntentExtras() {
		try {
			Intent mIntent = getIntent();
			containerId = android.R.id.content;
			feedDetail = ((SerializableMap) mIntent
					.getSerializableExtra("DirectDetail")).getMap();
			feedId = (String) feedDetail.get("feedId");
			parseUserList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs initLists, readIntentExtras and findViews to have run first, since it passes the
	 * lists, feedDetail, containerId and feedList.
	 */
	final void setupAdapter() {
		try {
			feedAdapter = new DirectFeedDetailAdapter(activity, context, feedDetail,
					userList, commenterIds, commenterNames, commentIds, commentTexts, commentDates, containerId);

			feedList.setAdapter(feedAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseUserList() {
		try {
			// Example: "12 - 7" gives ["12", "7"], while an empty string gives one empty entry. If
			// the key is missing, the NullPointerException is caught and userList stays empty.
			String[] temp = ((String) feedDetail.get("userList")).split("-");
			for (String s : temp) {
				userList.add(s.trim());
			}
			Log.e("userList", userList + " >>");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void findViews() {
		try {
			feedList = (ListView) findViewById(R.id.lvDirectFeed);
			commentInput = (EditText) findViewById(R.id.edtAddComment);
			sendButton = (Button) findViewById(R.id.btnSend);
			TextView header = (TextView) findViewById(R.id.header);
			header.setText(AppUtils.capitalize((String) feedDetail
					.get("userName")));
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

	final void startRefreshTimer() {
		timerPending = false;
		refreshTimer = new Timer();
		refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 1000,
				5 * 1000);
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

	@Override
	public void onBackPressed() {
		// A fragment on the back stack, such as an opened profile, is removed first, and the
		// activity stays open.
		if (getSupportFragmentManager().popBackStackImmediate()) {
			return;
		}
		super.onBackPressed();
		try {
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
				if (!commentInput.getText().toString().trim().equals("")) {
					// With no ids selected, savedIds keeps whatever it held from an earlier send.
					if (selectedIds.toString().length() != 0) {
						savedIds = selectedIds.toString();
					}

					// This only shows a toast when offline; the add task starts anyway.
					checkInternet();
					new FeedCommentsTask(this, ADD_COMMENT_TASK).execute();
					commentInput.setText("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direct_feed_detail);
		try {
			// Set before anything else and cleared only by startRefreshTimer.
			timerPending = true;
			initLists();
			readIntentExtras();
			findViews();
			setListeners();
			setupAdapter();
			checkInternet();
			new FeedCommentsTask(this, GET_COMMENT_TASK).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Until startRefreshTimer has run, refreshTimer is null; the exception is caught and
			// logged.
			refreshTimer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		try {
			if (refreshTimer != null)
				refreshTimer.cancel();
			// feedAdapter is static, so the signal goes to the adapter of the screen created most
			// recently.
			feedAdapter.pauseListener.onComplete(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onPause stopped the refresh; it starts again once it has run before (a timer that
		// started while paused is replaced).
		if (refreshTimer != null) {
			refreshTimer.cancel();
			startRefreshTimer();
		}
		try {
			feedAdapter.pauseListener.onComplete(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

}
