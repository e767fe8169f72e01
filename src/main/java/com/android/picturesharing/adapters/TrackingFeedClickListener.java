/*
 * Builds a FeedDetailFragment carrying the tapped item's feed id under "feedId", then hands it to
 * the adapter's openFragment. openFragment adds the container id and runs the transaction.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.FeedDetailFragment;
import com.android.picturesharing.model.TrackingNewsItem;

/**
 * Opens the feed detail for a tracking row. The clicked view's tag must hold the row position as a
 * whole number.
 */
class TrackingFeedClickListener implements View.OnClickListener {

    final TrackingListAdapter adapter;

    TrackingFeedClickListener(TrackingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is reset to the position on every bind of detailsLayout. Nothing in this method
        // catches a parse or lookup error.
        int position = Integer.parseInt(view.getTag().toString());
        FeedDetailFragment f = new FeedDetailFragment();
        Bundle bundle = new Bundle();
        // The item at that position must be a TrackingNewsItem, or the cast throws.
        bundle.putString("feedId", ((TrackingNewsItem) adapter.items.get(position)).getFeedId());
        adapter.openFragment(f, bundle);
    }
}
