/*
 * Opens the feed detail screen for a tapped item by sending the position tag through rightIndices,
 * taking the matching feedIds entry and passing it as "feedId" to openFragment.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.FeedDetailFragment;

class FeedRightClickListener implements View.OnClickListener {

    final ProfileFeedGridAdapter feedAdapter;

    FeedRightClickListener(ProfileFeedGridAdapter feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    @Override
    public void onClick(View view) {
        // A missing or non-numeric tag throws here, before any fragment is built.
        int position = Integer.parseInt(view.getTag().toString());
        FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("feedId", (String) feedAdapter.feedIds.get((Integer) feedAdapter.rightIndices.get(position)));
        feedAdapter.openFragment(feedDetailFragment, bundle);
    }
}
