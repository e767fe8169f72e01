/*
 * Receives the result of a track request from the suggested-users list and updates its button. On
 * success, a value of "1" makes it a green "Tracking" button and any other value shows "Pending".
 * A failed request leaves the button as it was.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;

import com.macktrack.R;

class FollowingTrackCallback implements com.android.picturesharing.tasks.StatusListener {
    final SuggestedUsersAdapter adapter;
    final Button button;

    FollowingTrackCallback(SuggestedUsersAdapter followingadapter, Button targetButton) {
        adapter = followingadapter;
        button = targetButton;
    }

    @Override
    public void onComplete(boolean flag, String value) {
        if (flag) {
            if (value.trim().equals("1")) {
                button.setText("Tracking");
                button
                        .setBackgroundResource(R.drawable.round_corner_green_button);
            } else {
                button.setText("Pending");
            }
        }
    }
}
