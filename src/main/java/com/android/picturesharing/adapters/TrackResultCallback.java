/*
 * Applies a finished track request to a contact row. On success it relabels the button, showing a
 * green "Tracking" for a value of "1" and "Pending" otherwise, and records the raw value as the
 * contact's tracker status. On failure nothing changes.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;

import com.android.picturesharing.model.PhoneContact;
import com.macktrack.R;

class TrackResultCallback implements com.android.picturesharing.tasks.StatusListener {
    final ContactListAdapter adapter;
    /**
     * Fixed when the request starts, so it must still point to the same contact when the result
     * returns.
     */
    final int position;
    final Button button;

    TrackResultCallback(ContactListAdapter contactlistadapter, Button targetButton,
                        int i) {
        adapter = contactlistadapter;
        button = targetButton;
        position = i;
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

            ((PhoneContact) adapter.items.get(position)).setTrackerStatus(value);

        }
    }
}
