/*
 * Handles taps on a follower row's button; only when the button reads "Track" does it ask the
 * adapter to send a "trackUser" request with status "0" for that row.
 */
package com.android.picturesharing.adapters;

import android.view.View;

class FollowerButtonClickListener implements View.OnClickListener {
    final FollowersAdapter adapter;
    final FollowerHolder holder;

    FollowerButtonClickListener(FollowersAdapter adapter, FollowerHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The row position is read back from the button's tag, which getView sets on every bind.
        int position = Integer.parseInt(view.getTag().toString());
        if (this.holder.followButton.getText().toString().trim().equalsIgnoreCase("Track")) {
            this.adapter.requestTrack(this.holder.followButton, "trackUser", "0", position);
        }
    }
}
