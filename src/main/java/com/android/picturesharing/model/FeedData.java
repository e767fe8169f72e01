/*
 * Carries one page of the news screen: thirteen per-row lists kept in one array and read by fixed
 * index, plus the pending request count, the paging cursor and a more-pages flag. The constructor
 * parameters, the array literal and the getters all use the same order, so index 0 is userIds and
 * index 12 is activityIds. If one of the three changes, the other two must follow. The getters
 * return raw lists because the lists do not all hold the same element type.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * The news page: request rows then news rows, one entry per row in each list. newsTypes holds
 * Integer values.
 */
public class FeedData {
	private final ArrayList[] lists;
	private final String requestCount, lastActivityId;
	private final boolean hasMore;

	public FeedData(ArrayList userIds, ArrayList trackerStatuses, ArrayList userNames,
			ArrayList createdDates, ArrayList feedIds, ArrayList feedTypes, ArrayList activityDetails,
			ArrayList itemKinds, ArrayList squawkStatuses, ArrayList colorCodes, ArrayList newsTypes,
			ArrayList userLists, ArrayList activityIds, String requestCount, String lastActivityId,
			boolean hasMore) {
		// The lists are stored by reference, not copied, so any later change the caller makes to a
		// list shows through its getter. The three scalar values are fixed at construction.
		lists = new ArrayList[] { userIds, trackerStatuses, userNames, createdDates, feedIds,
				feedTypes, activityDetails, itemKinds, squawkStatuses, colorCodes, newsTypes,
				userLists, activityIds };
		this.requestCount = requestCount;
		this.lastActivityId = lastActivityId;
		this.hasMore = hasMore;
	}

	public ArrayList getUserIds() { return lists[0]; }
	public ArrayList getTrackerStatuses() { return lists[1]; }
	public ArrayList getUserNames() { return lists[2]; }
	public ArrayList getCreatedDates() { return lists[3]; }
	public ArrayList getFeedIds() { return lists[4]; }
	public ArrayList getFeedTypes() { return lists[5]; }
	public ArrayList getActivityDetails() { return lists[6]; }
	public ArrayList getItemKinds() { return lists[7]; }
	public ArrayList getSquawkStatuses() { return lists[8]; }
	public ArrayList getColorCodes() { return lists[9]; }
	public ArrayList getNewsTypes() { return lists[10]; }
	public ArrayList getUserLists() { return lists[11]; }
	public ArrayList getActivityIds() { return lists[12]; }

	/** Number of pending track requests, as text. */
	public String getRequestCount() { return requestCount; }
	/** activityId of the last news item: the paging cursor. */
	public String getCursor() { return lastActivityId; }
	public boolean hasMore() { return hasMore; }
}
