/*
 * Scroll handler for another user's profile list that keeps the first row's header visible and
 * pages in more feeds. The last state from onScrollStateChanged gates onScroll: when idle it
 * returns before either task. Header margins are set for each visible row, and the paging check
 * compares the last visible position with the list or grid size depending on owner.isGridMode.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.macktrack.R;

class OtherProfileScrollListener implements AbsListView.OnScrollListener {

    int scrollState;

    final OtherProfileFragment owner;

    OtherProfileScrollListener(OtherProfileFragment fragment) {
        owner = fragment;
        scrollState = SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        try {
            this.scrollState = scrollState;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // This return leaves the whole method, so the paging check below is also skipped while
            // idle.
            if (scrollState == SCROLL_STATE_IDLE)
                return;

            for (int i = 0; i < visibleItemCount; i++) {
                try {
                    final View childView = view.getChildAt(i);

                    if (childView == null)
                        break;

                    final RelativeLayout header = (RelativeLayout) childView.findViewById(R.id.headerRaw);
                    // Every row but the first gets a zero margin, which resets a header pinned
                    // earlier while its row was first.
                    int topMargin = 0;

                    // keep the first item's header pinned to the top while the item scrolls out
                    if (i == 0) {
                        final int rowHeight = childView.getHeight();
                        final int top = childView.getTop();
                        if (top < 0) {
                            // Example: rowHeight 300, top -100, header 80: 200 still shows, more
                            // than 80, so topMargin 100 keeps the header at the list top; at top
                            // -250 only 50 shows, so topMargin 220 lets the row push the header
                            // out.
                            if (header.getHeight() < (rowHeight + top)) {
                                topMargin = -top;
                            } else {
                                topMargin = rowHeight - header.getHeight();
                            }
                        }
                    }

                    try {
                        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
                        lp.topMargin = topMargin;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Queued on the row, so LayoutRequester runs after this callback returns,
                        // with the margin already set.
                        childView.post(new LayoutRequester(this, childView));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (!owner.isGridMode) {
                // In list mode the count is feedSenderIds.size(); example: with 20 feeds, last
                // visible position 19 gives 20 and triggers the load.
                if ((view.getLastVisiblePosition() + 1) == owner.feedSenderIds.size() && owner.hasMoreFeeds) {
                    // Cleared before the request, so further onScroll calls until the page arrives
                    // do not repeat it; this listener never sets it back to true.
                    owner.hasMoreFeeds = false;
                    owner.loadFeedPage(OtherProfileFragment.MODE_LOAD_MORE, "1", OtherProfileFragment.lastFeedId);
                    owner.stopMedia();
                }
            } else {
                // Grid mode counts rows, so galleryRowCount is compared instead.
                if ((view.getLastVisiblePosition() + 1) == owner.galleryRowCount && owner.hasMoreFeeds) {
                    owner.hasMoreFeeds = false;
                    owner.loadFeedPage(OtherProfileFragment.MODE_LOAD_MORE, "1", OtherProfileFragment.lastFeedId);
                    owner.stopMedia();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
