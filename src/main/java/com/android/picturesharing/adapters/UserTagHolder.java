/*
 * Caches the views of one tag row, including a status text that the adapter fills but keeps
 * hidden.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserTagHolder {
    final UserTagAdapter adapter;
    RelativeLayout headerRow;
    TextView nameText;
    TextView statusText;
    ImageView userImage;

    UserTagHolder(UserTagAdapter adapter) {
        this.adapter = adapter;
    }
}
