/*
 * On click, stores tab index 0 through PrefsHelper.setTab and switches TabbedActivity's shared
 * static tabHost to that same tab.
 */
package com.android.picturesharing.Activity;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class FirstTabClickListener implements View.OnClickListener {

	final TabbedActivity activity;
	FirstTabClickListener(TabbedActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.setTab(activity.activity, 0);
		TabbedActivity.tabHost.setCurrentTab(0);
	}
}
