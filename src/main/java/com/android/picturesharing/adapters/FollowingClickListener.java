/*
 * Opens the tapped user's profile fragment from the following list, passing the row's id and name,
 * unless that row is the signed-in user.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppUtil.PrefsHelper;

class FollowingClickListener implements View.OnClickListener {
    final FollowingListAdapter adapter;

    FollowingClickListener(FollowingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        Log.e("pos", position + " ..");
        // Only the comparison uses the trimmed id; the bundle gets the id as stored, while the
        // name is trimmed.
        if (!this.adapter.userIds.get(position).trim().equals(PrefsHelper.getSavedUserId(this.adapter.activity))) {
            OtherProfileFragment profileFragment = new OtherProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("UserId", this.adapter.userIds.get(position));
            bundle.putString("UserName", this.adapter.userNames.get(position).trim());
            this.adapter.openFragment(profileFragment, bundle);
        }
    }
}
