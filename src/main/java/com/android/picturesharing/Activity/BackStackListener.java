/*
 * Watches the fragment manager's back stack for the notification settings screen; whenever a
 * change leaves exactly one entry, it warns if offline and starts saving the settings.
 */
package com.android.picturesharing.Activity;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	final NotificationSettingsFragment fragment;

	BackStackListener(NotificationSettingsFragment f){
		fragment = f;
	}
	
	@Override
	public void onBackStackChanged() {
		try {
			// one entry left on the back stack: send the chosen settings
			if (fragment.getFragmentManager().getBackStackEntryCount() == 1) {
					fragment.warnIfOffline();				
					new SaveSettingsTask(fragment).execute();
			}
		} catch (Exception ex) {

		}
	}
}
