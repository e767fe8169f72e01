/*
 * Runs on the UI thread for each refresh tick: it checks the connection, then starts a
 * FeedCommentsTask with GET_RECENT_TASK, which sends the current lastCommentId.
 */
package com.android.picturesharing.Activity;

import android.util.Log;

class RefreshRunnable implements Runnable {

	final RefreshTimerTask timerTask;
	RefreshRunnable(RefreshTimerTask timerTaskParam) {
		timerTask = timerTaskParam;
	}
	@Override
	public void run() {
		Log.e(">>>>>>>>>>>", ">>>>>>>>>>>>>");
		timerTask.activity.checkInternet();
		new FeedCommentsTask(timerTask.activity, ActivityDirectFeedDetail.GET_RECENT_TASK).execute(new String[0]);
	}
}
