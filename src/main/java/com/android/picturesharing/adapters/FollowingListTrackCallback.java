/*
 * Receives the result of a track request started by FollowingListAdapter.requestTrack and updates
 * only the button that was tapped. The row therefore shows its new state without the list being
 * rebound.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;

import com.android.picturesharing.tasks.StatusListener;
import com.macktrack.R;

/**
 * On success, "1" turns the button into a green "Tracking"; any other status shows "Pending" and
 * keeps the background. Failure changes nothing.
 */
class FollowingListTrackCallback implements StatusListener {
    final FollowingListAdapter adapter;
    final Button button;

    FollowingListTrackCallback(FollowingListAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onComplete(boolean success, String status) {
        // When success is false, the button keeps whatever text it showed before the tap.
        if (success) {
            if (status.trim().equals("1")) {
                this.button.setText("Tracking");
                // The status is trimmed first, so " 1 " also gives the green "Tracking" button.
                this.button.setBackgroundResource(R.drawable.round_corner_green_button);
                return;
            }
            this.button.setText("Pending");
        }
    }
}
