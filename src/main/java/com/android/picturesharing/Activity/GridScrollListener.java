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
            // The grid shows three feeds per row.
            int gridRows = (int) Math.ceil(owner.photoUrls.size() / 3.0f);
            if (view.getLastVisiblePosition() + 1 == gridRows) {
                if (owner.hasMore) {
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
