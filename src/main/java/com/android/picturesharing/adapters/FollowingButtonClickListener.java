/*
 * Handles taps on a followed user's button; only when its text equals
 * FollowingListAdapter.trackLabel, ignoring case and surrounding spaces, does it send a
 * "trackUser" request with status "0".
 */
package com.android.picturesharing.adapters;

import android.view.View;

class FollowingButtonClickListener implements View.OnClickListener {
    final FollowingListAdapter adapter;
    final FollowingHolder holder;

    FollowingButtonClickListener(FollowingListAdapter adapter, FollowingHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        // The row position comes from the button's tag, which the adapter is expected to set on
        // each bind.
        if (this.holder.followingButton.getText().toString().trim().equalsIgnoreCase(FollowingListAdapter.trackLabel)) {
            this.adapter.requestTrack(this.holder.followingButton, "trackUser", "0", position);
        }
    }
}
