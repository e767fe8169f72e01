/*
 * Opens the feed detail for a tapped search-result header. It passes the feed id at the tag's
 * position to the owning adapter's showFragment in a bundle under "feedId".
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.FeedDetailFragment;

class TagSearchClickListener implements View.OnClickListener {

	/**
	 * The adapter whose feedIds, showFragment and hideKeyboard the click uses.
	 */
	final TagSearchAdapter owner;

	TagSearchClickListener(TagSearchAdapter adapter) {
		owner = adapter;
	}

	/**
	 * A tag that is not an integer throws NumberFormatException, which is caught. The keyboard is
	 * hidden only after the fragment has been shown.
	 */
	public void onClick(View v) {
		try {
			final int position = Integer.parseInt(v.getTag().toString());
			FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
			Bundle bundle = new Bundle();
			// feedIds must hold a String at this index. Any other type, or a position out of
			// range, throws and is logged, and nothing opens.
			bundle.putString("feedId", (String)owner.feedIds.get(position));
			owner.showFragment(feedDetailFragment, bundle);
			owner.hideKeyboard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
