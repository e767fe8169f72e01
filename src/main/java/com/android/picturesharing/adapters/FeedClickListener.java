/*
 * Turns a tap on a grid cell into a detail screen. The tapped view's tag gives the position, whose
 * feed id goes under "feedId" to a new detail fragment, which FeedGridAdapter.openFragment then
 * shows.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.FeedDetailFragment;

class FeedClickListener implements android.view.View.OnClickListener {
    final FeedGridAdapter adapter;

    FeedClickListener(FeedGridAdapter feedgrid) {
        adapter = feedgrid;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        FeedDetailFragment feedDetail = new FeedDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("feedId", (String) adapter.feedIds.get(pos));
        adapter
                .openFragment(feedDetail, bundle);
    }
}
