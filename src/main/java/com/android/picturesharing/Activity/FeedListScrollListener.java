/*
 * Scroll listener for the fragment's ListView. While a scroll is in progress it keeps the header
 * of the top row at the top of the screen as that row scrolls away, and it asks the fragment for
 * the next page once the last row is visible. scrollState is updated by onScrollStateChanged.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.macktrack.R;

class FeedListScrollListener implements AbsListView.OnScrollListener {

    int scrollState;
    final FeedListFragment owner;

    FeedListScrollListener(FeedListFragment owner) {
        scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // While idle both header pinning and load-more are skipped, so both run only during a
            // touch scroll or fling.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                return;
            }
            for (int i = 0; i < visibleItemCount; i++) {
                View row;
                try {
                    row = list.getChildAt(i);
                    if (row == null) {
                        break;
                    }
                    RelativeLayout header = (RelativeLayout) row.findViewById(R.id.headerRaw);

                    // Keep the first row's header pinned at the top while the row scrolls out of view.
                    int topMargin = 0;
                    // Rows after the first get margin 0, which also resets a recycled row that was
                    // pinned before.
                    if (i == 0) {
                        int top = row.getTop();
                        int height = row.getHeight();
                        if (top < 0) {
                            // Example: top -50, height 300, header 40; 40 < 250, so the margin is
                            // 50 and the header stays at the screen top. At top -280, 40 is not
                            // less than 20, so the margin is 260 and the header stays at the row's
                            // bottom.
                            topMargin = header.getHeight() < top + height ? -top : height - header.getHeight();
                        }
                    }
                    try {
                        ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin = topMargin;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The layout request is posted so it runs after this scroll pass and
                        // applies the changed margin.
                        row.post(new HeaderRelayoutRunnable(this, row));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // hasMore is cleared first so that further scroll events cannot send another request;
            // appendFeeds sets it again only if the new page had items.
            if ((list.getLastVisiblePosition() + 1) == owner.userIds.size()) {
                if(owner.hasMore) {
                    owner.hasMore = false;
                    owner.requestFeeds(FeedListFragment.loadModeLoadMore, "1", FeedListFragment.lastFeedId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int scrollState) {
        try {
            this.scrollState = scrollState;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
