/*
 * A timer callback that runs on the timer's own thread, so each tick posts a RefreshRunnable to
 * the activity's UI thread.
 */
package com.android.picturesharing.Activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final ActivityDirectFeedDetail activity;
	RefreshTimerTask(ActivityDirectFeedDetail act) {
		activity = act;
	}
	@Override
	public void run() {
		try {
			activity.runOnUiThread(new RefreshRunnable(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
