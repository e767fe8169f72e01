/*
 * Long-pressing a follower row asks for confirmation before untracking that follower, and only the
 * owner of the list gets the dialog.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class FollowerLongClickListener implements View.OnLongClickListener {
    final FollowersAdapter adapter;

    FollowerLongClickListener(FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the owner of the list may untrack followers
        if (this.adapter.currentUserId.trim().equals(PrefsHelper.getSavedUserId(this.adapter.activity))) {
            int position = Integer.parseInt(view.getTag().toString());
            this.adapter.confirmUntrack(position);
            return true;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
