/*
 * On click, stores tab index 3 through PrefsHelper.setTab and switches TabbedActivity's shared
 * static tabHost to that same tab.
 */
package com.android.picturesharing.Activity;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class FourthTabClickListener implements View.OnClickListener {

	final TabbedActivity activity;

	FourthTabClickListener(TabbedActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.setTab(activity.activity, 3);
		TabbedActivity.tabHost.setCurrentTab(3);
	}
}
