package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Direct posts. The getters are named as DirectFeedFragment calls them and return, in constructor
 * order: feedIds, captions, squawkStatuses, colorCodes, feedTypes, userIds, userNames, upload
 * times, recipient lists.
 */
public class DirectFeedList {
	private final ArrayList[] lists;

	public DirectFeedList(ArrayList feedIds, ArrayList captions, ArrayList squawkStatuses,
			ArrayList colorCodes, ArrayList feedTypes, ArrayList userIds, ArrayList userNames,
			ArrayList uploadTimes, ArrayList userLists) {
		lists = new ArrayList[] { feedIds, captions, squawkStatuses, colorCodes, feedTypes, userIds,
				userNames, uploadTimes, userLists };
	}

	public ArrayList<String> getFeedIds() { return lists[0]; }
	public ArrayList<String> getImageUrls() { return lists[1]; }
	public ArrayList<String> getStatuses() { return lists[2]; }
	public ArrayList<String> getCommentCounts() { return lists[3]; }
	public ArrayList<String> getFeedTexts() { return lists[4]; }
	public ArrayList<String> getUserIds() { return lists[5]; }
	public ArrayList<String> getUserNames() { return lists[6]; }
	public ArrayList<String> getLikeCounts() { return lists[7]; }
	public ArrayList<String> getUserLogos() { return lists[8]; }
}
