/*
 * Sets the image view held by the given LikeAnimationListener to GONE when the animation ends, so
 * both listeners act on the same view. Start and repeat events are ignored.
 */
package com.android.picturesharing.adapters;

import android.view.View;
import android.view.animation.Animation;

// Hides the like-tap heart when its scale-down animation ends.
class FadeOutAnimationListener implements Animation.AnimationListener {
	FadeOutAnimationListener(LikeAnimationListener listener) {
		this.listener = listener;
	}

	final LikeAnimationListener listener;

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the view also gives up its layout space.
		listener.imageView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
