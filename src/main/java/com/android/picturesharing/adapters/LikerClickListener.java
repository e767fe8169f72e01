/*
 * Opens another user's profile when a likers row is tapped, reading the row position from the
 * clicked view's tag and the user data from the owning LikersAdapter's lists.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppUtil.PrefsHelper;

class LikerClickListener implements View.OnClickListener {

	final LikersAdapter owner;

	LikerClickListener(LikersAdapter likersadapter) {
		super();
		owner = likersadapter;
	}

	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
        Log.e("pos", position + " ..");
        // Tapping your own row does nothing: only an id different from the saved user id builds
        // the profile fragment and hands it to showFragment.
        if (!((String)owner.userIds.get(position)).trim().equals(PrefsHelper.getSavedUserId(owner.activity))) {
        	OtherProfileFragment otherProfileFragment = new OtherProfileFragment();
        	Bundle args = new Bundle();
			args.putString("UserId", (String)owner.userIds.get(position));
			args.putString("UserName", ((String)owner.userNames.get(position)).trim());
			owner.showFragment(otherProfileFragment, args);
        }
	}

}
