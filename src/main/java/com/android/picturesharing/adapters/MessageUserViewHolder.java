/*
 * Caches a message-user row's views so they are looked up only once, and keeps the
 * MessageUsersAdapter it was given.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageUserViewHolder {
    Button actionButton;
    RelativeLayout rootLayout;
    ImageView imageView;
    TextView titleView;
    final MessageUsersAdapter adapter;

    MessageUserViewHolder(MessageUsersAdapter adapter) {
        this.adapter = adapter;
    }
}
