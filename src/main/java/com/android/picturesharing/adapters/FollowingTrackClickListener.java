/*
 * Starts a track request from a suggested-user row only while its button still shows
 * SuggestedUsersAdapter.trackLabel, compared trimmed and ignoring case. Once the button reads
 * "Tracking" or "Pending", taps do nothing. The position comes from the tapped view's tag.
 */
package com.android.picturesharing.adapters;

import android.view.View;

class FollowingTrackClickListener implements android.view.View.OnClickListener
{
    final SuggestedUsersAdapter adapter;
    final FollowingViewHolder holder;

    FollowingTrackClickListener(SuggestedUsersAdapter followingadapter, FollowingViewHolder followingviewholder) {
        adapter = followingadapter;
        holder = followingviewholder;
    }

    @Override
    public void onClick(View view) {
        int pos = Integer.parseInt(view.getTag().toString());
        if (holder.followButton.getText().toString().trim()
                .equalsIgnoreCase(SuggestedUsersAdapter.trackLabel)) {
            adapter.trackUser(holder.followButton, "trackUser", "0", pos);
        }
    }
}
