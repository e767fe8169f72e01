/*
 * Click listener that FeedDetailFragment attaches to the feed content area next to the double-tap
 * touch listener.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class FeedContentClickListener implements View.OnClickListener {
	final FeedDetailFragment feedDetail;

	FeedContentClickListener(FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void onClick(View v) {

	}
}
