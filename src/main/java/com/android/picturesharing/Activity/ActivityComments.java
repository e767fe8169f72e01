/*
 * Shows the comments on one feed item and lets the user add one, with people tagged through a
 * MentionTextWatcher on the input. onCreate reads the feed id, position and FROM_DETAIL flag,
 * builds five parallel lists, hands them to a CommentsAdapter and starts a CommentsTask to fetch
 * comments. Sending copies the static idBuffer and valueBuffer into savedIds and savedValues,
 * starts an add task, clears the input and hides the keyboard. The list, input, adapter and both
 * buffers are static, so they are shared by every instance and reachable from other classes.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.CommentsAdapter;
import com.android.picturesharing.adapters.UserTagAdapter;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityComments extends FragmentActivity implements View.OnClickListener {

	String feedId, feedPosition, fromDetail;
	public static ListView commentList;
	/**
	 * The five comment lists are passed to the adapter as parallel lists; commentMaps collects the
	 * maps built by addCommentEntry.
	 */
	ArrayList ids, commentTexts, commenterIds, userNames, dates, commentMaps;

	static String GET_COMMENT_TASK = "GetComment";
	static String ADD_COMMENT_TASK = "AddComment";
	public static EditText messageInput;
	public static CommentsAdapter commentAdapter;
	private Button sendButton;
	String savedIds = "", savedValues = "";
	Context context = this;
	Activity activity = this;
	public static StringBuffer idBuffer = new StringBuffer();
	public static StringBuffer valueBuffer = new StringBuffer();
	UserTagAdapter tagAdapter;

	/**
	 * Maps the commenter's name to their id and each tag name to the id at the same index.
	 * Example: "Ann,Bob" with "4,9" gives {userName=userId, Ann=4, Bob=9}. A repeated name keeps
	 * its last id. If there are fewer ids than names, or either string is null, the exception is
	 * caught and the map is returned without being added to commentMaps.
	 */
	final HashMap addCommentEntry(String userName, String userId,
			String tagPersonNames, String tagIds) {

		HashMap map = null;
		try {
			map = new HashMap();
			map.put(userName, userId);

			if (tagPersonNames.length() != 0 && tagIds.length() != 0) {
				String[] names = tagPersonNames.split(",");
				String[] ids = tagIds.split(",");

				for (int x = 0; x < names.length; x++) {
					map.put(names[x], ids[x]);
				}
			}

			commentMaps.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	private void readIntentExtras() {
		try {
			Intent mIntent = getIntent();
			feedId = mIntent.getExtras().getString("FeedId");
			fromDetail = mIntent.getExtras().getString("FROM_DETAIL");
			feedPosition = mIntent.getExtras().getString("FeedPosition");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findViews() {
		try {
			commentList = (ListView) findViewById(R.id.lvComment);
			messageInput = (EditText) findViewById(R.id.edtAddComment);
			sendButton = (Button) findViewById(R.id.btnSend);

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

	/**
	 * getCurrentFocus can return null; the resulting exception is caught and the keyboard stays
	 * open.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(activity.getWindow()
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs initLists and readIntentExtras to have run first, since it passes the lists,
	 * feedPosition and fromDetail.
	 */
	private void setupAdapter() {
		try {

			commentAdapter = new CommentsAdapter(activity, context, commenterIds,
					userNames, ids, commentTexts, dates, feedPosition, fromDetail);
			commentList.setAdapter(commentAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLists() {
		try {
			ids = new ArrayList();
			commentTexts = new ArrayList();
			commenterIds = new ArrayList();
			userNames = new ArrayList();
			dates = new ArrayList();
			commentMaps = new ArrayList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkInternet() {
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				MessageUtil.showToast(context, R.string.text_internet_notavailable);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void setupTextWatcher() {
		try {

			messageInput.addTextChangedListener(new MentionTextWatcher(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity; the slide-right animation is then applied.
		super.onBackPressed();
		try {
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
				if (!messageInput.getText().toString().trim().equals("")) {
					// The tags of this comment only: a send without tags sends none.
					savedIds = idBuffer.toString();
					savedValues = valueBuffer.toString();

					// This only shows a toast when offline; the add task starts anyway.
					checkInternet();
					new CommentsTask(this, ADD_COMMENT_TASK).execute();
					// The input is cleared after the task is started.
					messageInput.setText("");
					hideKeyboard();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comments);
		try {
			// findViews has to run before setupAdapter and setupTextWatcher, which use commentList
			// and messageInput.
			findViews();
			readIntentExtras();
			setListeners();
			initLists();
			setupAdapter();
			checkInternet();
			setupTextWatcher();
			new CommentsTask(this, GET_COMMENT_TASK).execute();

			// Built from the items cached in TabbedActivity, in "COMMENT" mode, after the fetch
			// has been started.
			tagAdapter = new UserTagAdapter(context,
					TabbedActivity.cachedItems, "COMMENT");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
