/*
 * Supplies a gesture listener whose only override marks a double tap as handled.
 */
package com.android.picturesharing.Activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports only a double tap on the detail screen's content, which FeedContentTouchListener turns
 * into a like; every other gesture is left to the view.
 */
class FeedGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FeedDetailFragment feedDetail;

	FeedGestureListener(FeedDetailFragment feedDetail) {
		this.feedDetail = feedDetail;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Returning true reports the double tap as consumed; the other inherited callbacks keep
		// their default of false.
		return true;
	}
}
