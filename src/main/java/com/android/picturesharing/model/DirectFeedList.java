/*
 * Bundles nine parallel per-post lists in an array addressed by fixed index. The constructor
 * parameters, the array literal and the getters must stay in the same order, because swapping two
 * constructor arguments silently swaps what two getters return. The lists are kept as given, and
 * every getter presents its list as a String list.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Direct posts: feed ids, captions, squawk statuses, colour codes, feed types, user ids, user
 * names, upload times and recipient lists, one entry per post.
 */
public class DirectFeedList {
	private final ArrayList[] lists;

	public DirectFeedList(ArrayList feedIds, ArrayList captions, ArrayList squawkStatuses,
			ArrayList colorCodes, ArrayList feedTypes, ArrayList userIds, ArrayList userNames,
			ArrayList uploadTimes, ArrayList userLists) {
		// Index 0 to 8 follow the parameter order, so getFeedIds reads index 0 and getUserLists
		// reads index 8.
		lists = new ArrayList[] { feedIds, captions, squawkStatuses, colorCodes, feedTypes, userIds,
				userNames, uploadTimes, userLists };
	}

	public ArrayList<String> getFeedIds() { return lists[0]; }
	public ArrayList<String> getCaptions() { return lists[1]; }
	public ArrayList<String> getSquawkStatuses() { return lists[2]; }
	public ArrayList<String> getColorCodes() { return lists[3]; }
	public ArrayList<String> getFeedTypes() { return lists[4]; }
	public ArrayList<String> getUserIds() { return lists[5]; }
	public ArrayList<String> getUserNames() { return lists[6]; }
	public ArrayList<String> getUploadTimes() { return lists[7]; }
	public ArrayList<String> getUserLists() { return lists[8]; }
}
