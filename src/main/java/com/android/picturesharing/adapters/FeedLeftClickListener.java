/*
 * Opens the feed detail screen for a tapped item: the clicked view's tag gives a row position,
 * leftIndices maps that position to an index into feedIds, and that id is passed as "feedId".
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.FeedDetailFragment;

class FeedLeftClickListener implements View.OnClickListener {

    final ProfileFeedGridAdapter feedAdapter;

    FeedLeftClickListener(ProfileFeedGridAdapter feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an integer's text, or parseInt throws and nothing opens.
        int position = Integer.parseInt(view.getTag().toString());
        FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("feedId", (String) feedAdapter.feedIds.get((Integer) feedAdapter.leftIndices.get(position)));
        feedAdapter.openFragment(feedDetailFragment, bundle);
    }
}
