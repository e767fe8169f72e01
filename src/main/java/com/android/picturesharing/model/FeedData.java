package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * The news page: request rows then news rows, one entry per row in each list. The getters are
 * named as NewsTrackingFragment calls them and return, in constructor order: userIds,
 * trackerStatuses, userNames, createdDates, feedIds, feedTypes, activityDetails, itemKinds,
 * squawkStatuses, colorCodes, newsTypes (Integer), userLists, activityIds.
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
		lists = new ArrayList[] { userIds, trackerStatuses, userNames, createdDates, feedIds,
				feedTypes, activityDetails, itemKinds, squawkStatuses, colorCodes, newsTypes,
				userLists, activityIds };
		this.requestCount = requestCount;
		this.lastActivityId = lastActivityId;
		this.hasMore = hasMore;
	}

	public ArrayList getUserIds() { return lists[0]; }
	public ArrayList getTimestamps() { return lists[1]; }
	public ArrayList getUserNames() { return lists[2]; }
	public ArrayList getCategories() { return lists[3]; }
	public ArrayList getFeedIds() { return lists[4]; }
	public ArrayList getFeedTitles() { return lists[5]; }
	public ArrayList getAlerts() { return lists[6]; }
	public ArrayList getTypes() { return lists[7]; }
	public ArrayList getStatuses() { return lists[8]; }
	public ArrayList getSubtitles() { return lists[9]; }
	public ArrayList getNotificationTypes() { return lists[10]; }
	public ArrayList getLinks() { return lists[11]; }
	public ArrayList getReadFlags() { return lists[12]; }

	/** Number of pending track requests, as text. */
	public String getTotalCount() { return requestCount; }
	/** activityId of the last news item: the paging cursor. */
	public String getCursor() { return lastActivityId; }
	public boolean hasMore() { return hasMore; }
}
