/*
 * Plain field holder that TrackingListAdapter.getView fills from the style_tracking_news_list
 * layout and reads back from the row's layout-id tag.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one feed row, so a recycled row is bound without looking them up again.
 */
class TrackingRowHolder {

    /**
     * This is the headerRaw view of the row.
     */
    RelativeLayout container;
    ImageView feedImage;
    /**
     * This is txtDate and shows the relative time.
     */
    TextView subtitleText;
    /**
     * This is txtUserName and carries the colored, clickable name spans.
     */
    TextView titleText;
    TextView squawkText;
    ImageView userImage;
    RelativeLayout imageLayout;
    RelativeLayout squawkLayout;
    RelativeLayout videoLayout;
    /**
     * This is llFeedC, the only view whose tap opens the feed detail.
     */
    LinearLayout detailsLayout;
    /**
     * This is txtUser and is hidden on every bind.
     */
    TextView descriptionText;
    ProgressBar loadingBar;

    final TrackingListAdapter adapter;

    TrackingRowHolder(TrackingListAdapter adapter) {
        this.adapter = adapter;
    }
}
