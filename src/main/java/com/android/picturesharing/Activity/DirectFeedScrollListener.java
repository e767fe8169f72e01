/*
 * Watches the feed list and requests the next page once the user scrolls to its bottom.
 */
package com.android.picturesharing.Activity;

import android.widget.AbsListView;

class DirectFeedScrollListener implements AbsListView.OnScrollListener {
    final DirectFeedFragment fragment;

    DirectFeedScrollListener(DirectFeedFragment directFeedFragment) {
        this.fragment = directFeedFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // load the next page once the last row becomes visible
            if(view.getLastVisiblePosition() + 1 == fragment.userIds.size() && fragment.hasMore) {
                // Cleared before the request so the many onScroll calls while the last row stays
                // visible start only one load; appendItems sets it again if the page was not
                // empty.
                fragment.hasMore = false;
                fragment.loadFeed(DirectFeedFragment.MODE_LOAD_MORE, "1", DirectFeedFragment.lastItemId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
