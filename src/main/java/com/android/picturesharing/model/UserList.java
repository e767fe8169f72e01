/*
 * Groups up to four parallel user lists. The two-argument constructor delegates with null for both
 * status lists. For such an object, getUserStatuses and getTrackerStatuses return null, so callers
 * must check before iterating.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Up to four parallel user lists (ids, names, then user or tracker statuses); unused lists are null.
 */
public class UserList {
	private final ArrayList userIds, userNames, userStatuses, trackerStatuses;

	public UserList(ArrayList userIds, ArrayList userNames) {
		this(userIds, userNames, null, null);
	}

	public UserList(ArrayList userIds, ArrayList userNames, ArrayList userStatuses,
			ArrayList trackerStatuses) {
		this.userIds = userIds;
		this.userNames = userNames;
		this.userStatuses = userStatuses;
		this.trackerStatuses = trackerStatuses;
	}

	public ArrayList<String> getUserIds() { return userIds; }
	public ArrayList<String> getUserNames() { return userNames; }
	public ArrayList<String> getUserStatuses() { return userStatuses; }
	public ArrayList<String> getTrackerStatuses() { return trackerStatuses; }
}
