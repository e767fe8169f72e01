/*
 * On click, stores tab index 1 through PrefsHelper.setTab and switches TabbedActivity's shared
 * static tabHost to that same tab.
 */
package com.android.picturesharing.Activity;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class SecondTabClickListener implements View.OnClickListener {
	final TabbedActivity activity;

	SecondTabClickListener(TabbedActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.setTab(activity.activity, 1);
		TabbedActivity.tabHost.setCurrentTab(1);
	}

}
