/*
 * Posted to a list row by FeedListScrollListener, so requestLayout runs later on the UI thread and
 * applies the header's changed margin.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class HeaderRelayoutRunnable implements Runnable {
    final View view;
    final FeedListScrollListener owner;

    HeaderRelayoutRunnable(FeedListScrollListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
