/*
 * Chains a second animation onto the heart icon. When the watched animation ends, it loads
 * scale_down, starts it on the same icon, keeps its end state and hands its end to a
 * FadeOutAnimationListener built from this listener.
 */
package com.android.picturesharing.adapters;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.macktrack.R;

class LikeAnimationListener implements Animation.AnimationListener {
	LikeAnimationListener(FeedAdapter adapter, ImageView heartIcon) {
	this.adapter=adapter;
	this.imageView=heartIcon;	
	}    
	final FeedAdapter adapter;
	final ImageView imageView;

	@Override
    public void onAnimationEnd(Animation animation) {
        final Animation animFadeOut = AnimationUtils.loadAnimation(adapter.context, R.anim.scale_down);
        imageView.startAnimation(animFadeOut);
        // Without fill-after, the icon would snap back to its starting state when scale_down ends.
        animFadeOut.setFillAfter(true);
        animFadeOut.setAnimationListener(new FadeOutAnimationListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
