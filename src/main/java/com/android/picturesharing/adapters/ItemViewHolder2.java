package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder2 {
    Button actionButton;
    RelativeLayout rootLayout;
    ImageView imageView;
    TextView titleView;
    final MessageUsersAdapter adapter;

    ItemViewHolder2(MessageUsersAdapter adapter) {
        this.adapter = adapter;
    }
}
