/*
 * Caches the child views of one direct feed row so getView finds them once per inflation; the
 * three body layouts are toggled by feed type, and progressBar is tinted for picture rows.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DirectFeedViewHolder {

    RelativeLayout header;
    TextView userName;
    TextView time;
    ImageView avatar;
    ImageView feedImage;
    RelativeLayout squawkLayout;
    RelativeLayout imageLayout;
    RelativeLayout videoLayout;
    TextView squawkText;
    ProgressBar progressBar;

    final DirectFeedAdapter adapter;

    DirectFeedViewHolder(DirectFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
