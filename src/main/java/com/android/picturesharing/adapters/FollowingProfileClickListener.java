/*
 * Opens another user's profile from the suggested-users list. The tapped view's tag gives the
 * position, and the trimmed user id at that position is compared with the saved id of the
 * signed-in user. A tap on one's own entry does nothing. Otherwise OtherProfileFragment receives
 * "UserId" and the trimmed "UserName" through the adapter's openFragment.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppUtil.PrefsHelper;

class FollowingProfileClickListener implements android.view.View.OnClickListener
{
    final SuggestedUsersAdapter adapter;


    FollowingProfileClickListener(SuggestedUsersAdapter followingadapter) {
        adapter = followingadapter;
    }

    @Override
    public void onClick(View view) {
        int pos = Integer.parseInt(view.getTag().toString());
        Log.e("pos", pos + " ..");
        if (!((String) adapter.userIds.get(pos)).trim().equals(
                PrefsHelper
                        .getSavedUserId(adapter.activity))) {
            OtherProfileFragment otherProfile = new OtherProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("UserId", ((String) adapter.userIds.get(pos)));
            bundle.putString("UserName", ((String) adapter.userNames
                    .get(pos)).trim());
            adapter.openFragment(otherProfile, bundle);
        }
    }

}
