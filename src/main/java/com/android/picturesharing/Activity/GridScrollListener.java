/*
 * Load-more trigger for the fragment's GridView, using the same end test, hasMore gate and request
 * as the list listener, but with no header handling and no check of scroll state.
 */
package com.android.picturesharing.Activity;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final FeedListFragment owner;

    GridScrollListener(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        try {
            // A grid position is a feed, not a row of three.
            if (view.getLastVisiblePosition() + 1 == owner.userIds.size()) {
                if (owner.hasMore) {
                    // Cleared before the request, so only a non-empty page handled by appendFeeds
                    // allows the next request.
                    owner.hasMore = false;
                    owner.requestFeeds(FeedListFragment.loadModeLoadMore,
                            "1", FeedListFragment.lastFeedId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
