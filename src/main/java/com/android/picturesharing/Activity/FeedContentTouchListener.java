package com.android.picturesharing.Activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns gestures that FeedGestureListener reports into a like.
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
		Log.e("MotionEvent", gestureDetector.onTouchEvent(event)+" >>");
		// The animation plays on every recognised gesture. A request is sent only when the item is
		// not yet liked and no like is pending. likeEnabled is cleared first, so repeated taps
		// send at most one request.
		if (gestureDetector.onTouchEvent(event)){
			feedDetail.playLikeAnimation();
			if(!feedDetail.liked){
				if(feedDetail.likeEnabled){
					feedDetail.likeEnabled = false;
					feedDetail.checkInternet();
					new FeedActionTask(feedDetail, feedDetail.feedId, FeedDetailFragment.likeLabel).execute();
				}
			}
		}
		return gestureDetector.onTouchEvent(event);
	}
}
