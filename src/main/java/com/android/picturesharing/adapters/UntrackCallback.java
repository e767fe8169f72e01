/*
 * Runs when an untrack task ends; on success it removes the row from the adapter's three lists,
 * refreshes the list and lowers the profile's trackers count by one.
 */
package com.android.picturesharing.adapters;

import com.android.picturesharing.Activity.MyProfileFragment;
import com.android.picturesharing.tasks.StatusListener;

class UntrackCallback implements StatusListener {
    final FollowersAdapter adapter;
    final int position;

    UntrackCallback(FollowersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onComplete(boolean success, String status) {
        if (success) {
            // The captured position is removed from all three lists so that they stay aligned.
            this.adapter.userIds.remove(this.position);
            this.adapter.userNames.remove(this.position);
            this.adapter.statuses.remove(this.position);
            this.adapter.notifyDataSetChanged();
            try {
                // If the count text is not a number, the exception is printed and the count is
                // left as it was.
                int count = Integer.parseInt(MyProfileFragment.trackersCountView.getText().toString().trim());
                MyProfileFragment.trackersCountView.setText(String.valueOf(count - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
