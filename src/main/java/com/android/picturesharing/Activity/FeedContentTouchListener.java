package com.android.picturesharing.Activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a double tap that FeedGestureListener reports into a like.
 */
class FeedContentTouchListener implements View.OnTouchListener{
	final FeedDetailFragment feedDetail;
	GestureDetector gestureDetector;

	FeedContentTouchListener(FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
		gestureDetector = new GestureDetector(new FeedGestureListener(feedDetail));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Each event goes to the detector once: fed again, a second tap is no longer seen as a double tap.
		boolean doubleTap = gestureDetector.onTouchEvent(event);
		Log.e("MotionEvent", doubleTap+" >>");
		// The animation plays on every double tap. A request is sent only when the item is
		// not yet liked and no like is pending. likeEnabled is cleared first, so repeated taps
		// send at most one request.
		if (doubleTap){
			feedDetail.playLikeAnimation();
			if(!feedDetail.liked){
				if(feedDetail.likeEnabled){
					feedDetail.likeEnabled = false;
					feedDetail.checkInternet();
					new FeedActionTask(feedDetail, feedDetail.feedId, FeedDetailFragment.likeLabel).execute(new String[0]);
				}
			}
		}
		return doubleTap;
	}
}
