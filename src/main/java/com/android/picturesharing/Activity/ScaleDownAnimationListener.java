/*
 * Animation callback that reaches the feed detail screen's heart image through the scale listener
 * that created it.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the heart overlay once the scale-down ends.
 */
class ScaleDownAnimationListener implements Animation.AnimationListener {

	final ScaleAnimationListener scaleListener;

	ScaleDownAnimationListener(ScaleAnimationListener scaleListener) {
		this.scaleListener = scaleListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The finished animation is cleared from the view before the view is hidden; start and
		// repeat need no action.
		scaleListener.feedDetail.likeTapImage.clearAnimation();
		scaleListener.feedDetail.likeTapImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
