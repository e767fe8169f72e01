/*
 * Caches the views of one follower row so that a recycled row can be rebound without repeating the
 * findViewById lookups.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FollowerHolder {
    final FollowersAdapter adapter;
    Button followButton;
    RelativeLayout headerRow;
    TextView nameText;
    ImageView userImage;

    FollowerHolder(FollowersAdapter adapter) {
        this.adapter = adapter;
    }
}
