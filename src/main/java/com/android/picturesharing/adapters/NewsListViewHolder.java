/*
 * Caches the views of one news row so each bind reuses them instead of searching the row again.
 * This covers the header, the user and date texts, the feed image with its loading bar, and the
 * squawk, image and video layouts. It also keeps the NewsListAdapter it was built with.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewsListViewHolder {
    TextView dateText;
    LinearLayout feedContainer;
    ImageView feedImage;
    RelativeLayout headerLayout;
    TextView headerText;
    RelativeLayout imageLayout;
    ProgressBar loadingIndicator;
    final NewsListAdapter owner;
    TextView squawkText;
    RelativeLayout squawkLayout;
    RelativeLayout videoLayout;
    RelativeLayout contentLayout;
    ImageView userImage;
    TextView userNameText;
    TextView userText;

    NewsListViewHolder(NewsListAdapter owner) {
        this.owner = owner;
    }
}
