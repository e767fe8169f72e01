/*
 * Loads the next page of feed search results when the last row comes into view. hasMore is cleared
 * before the request so later scroll callbacks cannot start duplicates. It becomes true again only
 * when a page with entries arrives.
 */
package com.android.picturesharing.Activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // Example: with 20 rows the last visible position is 19, so 19 + 1 equals 20 and a
            // page is requested.
            if ((view.getLastVisiblePosition() + 1) == fragment.feedUserIds.size() && fragment.hasMore) {
                fragment.hasMore = false;
                fragment.checkInternet();
                new SearchTask(fragment, fragment.searchField, fragment.searchAction,
                        fragment.searchTypeValue, fragment.searchEdit.getText().toString().trim(), fragment.loadMoreType).execute(new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
