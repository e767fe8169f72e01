/*
 * Posted by FeedScrollListener after changing a row's header margin; when it runs, it asks that
 * row to lay itself out again.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class LayoutRequestRunnable implements Runnable {

    final FeedScrollListener scrollListener;
    final View itemView;

    LayoutRequestRunnable(FeedScrollListener fListener,View itemview){
        this.scrollListener = fListener;
        this.itemView = itemview;
    }

    @Override
    public void run() {
        itemView.requestLayout();
    }
}
