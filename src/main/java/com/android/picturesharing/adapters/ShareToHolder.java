/*
 * Caches the views of one share-target row, including the check icon that shows whether the user
 * is selected.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShareToHolder {
    final ShareToAdapter adapter;
    ImageView checkIcon;
    RelativeLayout headerRow;
    TextView nameText;
    TextView statusText;
    ImageView userImage;

    ShareToHolder(ShareToAdapter adapter) {
        this.adapter = adapter;
    }
}
