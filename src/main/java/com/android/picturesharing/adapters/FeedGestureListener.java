/*
 * Turns a double tap on a feed item into a like. The heart animation always plays, but a
 * FeedActionTask with LIKE_ACTION starts only when the item's liked flag is "false" and no other
 * like request is running.
 */
package com.android.picturesharing.adapters;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FeedGestureListener extends GestureDetector.SimpleOnGestureListener {
    FeedGestureListener(FeedTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	final FeedTouchListener touchListener;

	/**
	 * Returning true from onDown lets the detector keep tracking the gesture; with false, double
	 * taps would not be recognized.
	 */
	@Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        int position = Integer.parseInt(touchListener.holder.contentLayout.getTag().toString());
        touchListener.adapter.animateView(touchListener.holder.likeTapIcon);
        if (touchListener.adapter.likedFlags.get(position).trim().equals("false")) {
            // likeReady is a single adapter-wide gate that is cleared here, so at most one like
            // request is in flight at a time across all rows.
            if (touchListener.adapter.likeReady) {
            	touchListener.adapter.likeReady = false;
            	touchListener.adapter.checkInternet();
            	new FeedActionTask(touchListener.adapter,
                		touchListener.adapter.feedIds.get(position), position, FeedAdapter.LIKE_ACTION, touchListener.holder.likeIcon).execute();
            }
        }
        return true;
    }
}
