/*
 * Runnable that asks the stored view for a new layout pass when it runs, so that request can be
 * queued and run later.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class LayoutRequester implements Runnable {

    final View view;
    final OtherProfileScrollListener scrollListener;

    LayoutRequester(OtherProfileScrollListener scrollListener, View view) {
        this.scrollListener = scrollListener;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
