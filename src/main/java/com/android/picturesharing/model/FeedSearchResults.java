/*
 * Seven parallel lists of search hits, kept in one array and read by fixed index in constructor
 * order, from index 0 (user ids) to index 6 (colour codes). Result i is the i-th element of every
 * list, so all lists need the same length. The class does not check this.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Feeds found by a search: user ids, user names, feed types, feed ids, dates, squawk texts,
 * colour codes.
 */
public class FeedSearchResults {
	private final ArrayList[] lists;

	public FeedSearchResults(ArrayList userIds, ArrayList userNames, ArrayList feedTypes,
			ArrayList feedIds, ArrayList createdDates, ArrayList squawkStatuses,
			ArrayList colorCodes) {
		lists = new ArrayList[] { userIds, userNames, feedTypes, feedIds, createdDates,
				squawkStatuses, colorCodes };
	}

	public ArrayList<String> getUserIds() { return lists[0]; }
	public ArrayList<String> getUserNames() { return lists[1]; }
	public ArrayList<String> getFeedTypes() { return lists[2]; }
	public ArrayList<String> getFeedIds() { return lists[3]; }
	public ArrayList<String> getCreatedDates() { return lists[4]; }
	public ArrayList<String> getSquawkStatuses() { return lists[5]; }
	public ArrayList<String> getColorCodes() { return lists[6]; }
}
