package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * What parseExplorerFeed returns; an ExploreFeed, so ExploreFeedTask can hold it as one.
 */
public class TwoListBundle extends ExploreFeed {
	public TwoListBundle(ArrayList feedIds, ArrayList feedTypes) {
		super(feedIds, feedTypes);
	}
}
