/*
 * Handles push broadcasts for FollowingFragment. When the aNT extra equals 4, it appends the uI,
 * uN and tS extras to the fragment's parallel lists and refreshes its adapter.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowingReceiver extends BroadcastReceiver {
	final FollowingFragment owner;

	FollowingReceiver(FollowingFragment followingFragment) {
		this.owner=followingFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getStringExtra("aNT");

			// A missing aNT extra makes action null, so this call throws and is only printed. The
			// three appends run before the refresh, so they stay in the lists even if the adapter
			// is not set yet.
			if (action.equals("4")) {
				owner.ids.add(intent.getStringExtra("uI"));
				owner.names.add(intent.getStringExtra("uN"));
				owner.statuses.add(intent.getStringExtra("tS"));
				owner.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
