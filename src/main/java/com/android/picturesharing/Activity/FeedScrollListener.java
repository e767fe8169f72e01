/*
 * Handles scrolling on the feed list. It keeps a header pinned at the top while the first visible
 * row scrolls off, and asks FeedFragment for the next page when the last item comes into view.
 * Both actions are skipped while the scroll state recorded by onScrollStateChanged is idle.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.macktrack.R;

class FeedScrollListener implements AbsListView.OnScrollListener {

    final FeedFragment feedFragment;
    int scrollState;

    FeedScrollListener(FeedFragment inFeed){
        this.feedFragment = inFeed;
        this.scrollState = SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // Returning here also skips the load-more check below, so paging only starts while
            // scrolling.
            if (scrollState == SCROLL_STATE_IDLE){
                return;
            }

            for (int i = 0; i < visibleItemCount; i++) {
                try {
                    View child = view.getChildAt(i);
                    if (child == null) {
                        break;
                    }
                    RelativeLayout headerRaw = (RelativeLayout) child.findViewById(R.id.headerRaw);
                    int headerMarginTop = 0;
                    if (i == 0) {
                        int top = child.getTop();
                        int bottom = child.getHeight();
                        // Only a row partly scrolled off gets a margin. Example: a 300-pixel row
                        // at top -100 has 200 pixels visible; a 50-pixel header fits, so the
                        // margin of 100 keeps it at the list's top. At top -280 only 20 are
                        // visible, so the margin of 250 puts the header at the row's bottom and it
                        // leaves with the row.
                        if (top < 0) {
                            if (headerRaw.getHeight() < top + bottom) {
                                headerMarginTop = -top;
                            } else {
                                headerMarginTop = bottom - headerRaw.getHeight();
                            }
                        }
                    }
                    try {
                        ((ViewGroup.MarginLayoutParams) headerRaw.getLayoutParams()).topMargin = headerMarginTop;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        // Posted to the row so the new margin is applied by a layout request after
                        // this scroll callback returns.
                        child.post(new LayoutRequestRunnable(this,child));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        //Load more Feeds when reaching the last active item of the list
        try{
            // getLastVisiblePosition is zero-based, so adding 1 equals the item count exactly when
            // the last item is visible. Clearing hasMoreFeeds before requesting stops further
            // scroll events from sending duplicate requests.
            if(view.getLastVisiblePosition() + 1 == feedFragment.feedOwnerIds.size()){
                if (feedFragment.hasMoreFeeds){
                    feedFragment.hasMoreFeeds = false;
                    feedFragment.requestFeeds(FeedFragment.LOAD_MORE, "1", feedFragment.lastFeedId);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //Store the new state of scroll
        try{
            this.scrollState = scrollState;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
