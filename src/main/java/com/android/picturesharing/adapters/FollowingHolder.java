package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view cache for FollowingAdapter2; followingButton shows the track status.
 */
class FollowingHolder {
    final FollowingAdapter2 adapter;
    RelativeLayout headerRow;
    Button followingButton;
    TextView nameText;
    ImageView userImage;

    FollowingHolder(FollowingAdapter2 adapter) {
        this.adapter = adapter;
    }
}
