/*
 * Passes every touch on a feed item's view to a GestureDetectorCompat whose listener is a
 * FeedGestureListener bound to this adapter and holder, so double taps become likes. onTouch
 * returns the detector's result, so the view consumes a touch whenever the detector does.
 */
package com.android.picturesharing.adapters;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class FeedTouchListener implements View.OnTouchListener {
    FeedTouchListener(FeedAdapter adapter, FeedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		FeedGestureListener gestureListener = new FeedGestureListener(this);
		gestureDetector = new GestureDetectorCompat(adapter.context, gestureListener);
		gestureDetector.setOnDoubleTapListener(gestureListener);
	}

	final FeedAdapter adapter;
	final FeedViewHolder holder;
	GestureDetectorCompat gestureDetector;

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
