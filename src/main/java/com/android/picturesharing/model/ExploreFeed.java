/*
 * Two parallel lists for the explore grid, stored as passed and returned as String lists. Index i
 * in each list describes the same item.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Explore grid: feed ids and feed types.
 */
public class ExploreFeed {
	private final ArrayList feedIds, feedTypes;

	public ExploreFeed(ArrayList feedIds, ArrayList feedTypes) {
		this.feedIds = feedIds;
		this.feedTypes = feedTypes;
	}

	public ArrayList<String> getFeedIds() { return feedIds; }
	public ArrayList<String> getFeedTypes() { return feedTypes; }
}
