package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view cache for FollowingListAdapter; followingButton shows the track status.
 */
class FollowingHolder {
    final FollowingListAdapter adapter;
    RelativeLayout headerRow;
    Button followingButton;
    TextView nameText;
    ImageView userImage;

    FollowingHolder(FollowingListAdapter adapter) {
        this.adapter = adapter;
    }
}
