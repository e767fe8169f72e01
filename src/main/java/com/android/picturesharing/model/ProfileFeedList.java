/*
 * Extends a feed page with ten profile header values, kept in one String array by fixed slot. Each
 * setter writes, and its matching getter reads, the same index, from 0 for the tracker count to 9
 * for the blocked-by status. A getter called before its setter returns null. The feed lists pass
 * straight through to FeedList.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * A profile's feed page plus its header values: totalTracker, totalTracking, totalPosts,
 * trackerStatus (the request status), trackingStatus (the track status), website, userStatus,
 * privacyStatus, blockStatus and isBlock (blocked by that user).
 */
public class ProfileFeedList extends FeedList {
	/**
	 * One slot per setter and getter pair. Adding a header value means enlarging this array and
	 * using the next free index, 10.
	 */
	private final String[] texts = new String[10];

	public ProfileFeedList(ArrayList feedIds, ArrayList captions, ArrayList squawkStatuses,
			ArrayList colorCodes, ArrayList feedTypes, ArrayList embeddedSongs,
			ArrayList addToLocations, ArrayList latitudes, ArrayList longitudes, ArrayList userIds,
			ArrayList userNames, ArrayList uploadDates, ArrayList likeCounts,
			ArrayList commentCounts, ArrayList likedFlags, ArrayList downloadSongs,
			ArrayList locationNames) {
		// Takes the same seventeen lists in the same order as FeedList, so the base class's index
		// mapping applies unchanged.
		super(feedIds, captions, squawkStatuses, colorCodes, feedTypes, embeddedSongs,
				addToLocations, latitudes, longitudes, userIds, userNames, uploadDates, likeCounts,
				commentCounts, likedFlags, downloadSongs, locationNames);
	}

	public void setTrackersCount(String text) { texts[0] = text; }
	public void setTrackingCount(String text) { texts[1] = text; }
	public void setPostCount(String text) { texts[2] = text; }
	public void setRequestStatus(String text) { texts[3] = text; }
	public void setTrackStatus(String text) { texts[4] = text; }
	public void setWebLink(String text) { texts[5] = text; }
	public void setUserStatus(String text) { texts[6] = text; }
	public void setPrivacyStatus(String text) { texts[7] = text; }
	public void setBlockStatus(String text) { texts[8] = text; }
	public void setBlockedByStatus(String text) { texts[9] = text; }

	public String getTrackersCount() { return texts[0]; }
	public String getTrackingCount() { return texts[1]; }
	public String getPostCount() { return texts[2]; }
	public String getRequestStatus() { return texts[3]; }
	public String getTrackStatus() { return texts[4]; }
	public String getWebLink() { return texts[5]; }
	public String getUserStatus() { return texts[6]; }
	public String getPrivacyStatus() { return texts[7]; }
	public String getBlockStatus() { return texts[8]; }
	public String getBlockedByStatus() { return texts[9]; }
}
