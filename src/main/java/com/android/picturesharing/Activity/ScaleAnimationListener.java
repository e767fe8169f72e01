/*
 * Runs the second half of the like-tap animation: when the scale-up ends, it starts the scale-down
 * animation on the same image.
 */
package com.android.picturesharing.Activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.macktrack.R;

class ScaleAnimationListener implements Animation.AnimationListener {
 
	final FeedDetailFragment feedDetail;

	ScaleAnimationListener(
			FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Animation anim1 = AnimationUtils.loadAnimation(feedDetail.getActivity(),
				R.anim.scale_down);
		feedDetail.likeTapImage.startAnimation(anim1);
		// setFillAfter keeps the image in its scaled-down end state once the animation is over.
		anim1.setFillAfter(true);
		anim1.setAnimationListener(new ScaleDownAnimationListener(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
