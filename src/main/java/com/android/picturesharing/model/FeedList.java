/*
 * Holds one page of posts as seventeen parallel lists in one array, addressed by fixed index. The
 * numbering 1 to 17 in the class comment corresponds to array index 0 to 16. ProfileFeedList
 * extends this class with profile header values. Every getter presents its list as a String list,
 * so coordinates and counts stay as text.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * A feed page, one entry per post in each list: 1 feedId, 2 feedCaption, 3 squawkStatus,
 * 4 colorCode, 5 feedType, 6 embeddedSong, 7 addToLocation, 8 latitude, 9 longitude, 10 userId,
 * 11 userName, 12 feedUploadedon, 13 likes, 14 commentsCount, 15 isLike, 16 downloadEmbeddedSong,
 * 17 nameThisLocation.
 */
public class FeedList {
	private final ArrayList[] lists;

	public FeedList(ArrayList feedIds, ArrayList captions, ArrayList squawkStatuses,
			ArrayList colorCodes, ArrayList feedTypes, ArrayList embeddedSongs,
			ArrayList addToLocations, ArrayList latitudes, ArrayList longitudes, ArrayList userIds,
			ArrayList userNames, ArrayList uploadDates, ArrayList likeCounts,
			ArrayList commentCounts, ArrayList likedFlags, ArrayList downloadSongs,
			ArrayList locationNames) {
		// The array literal must match both the parameter order and the getter indexes. For
		// example, latitudes is the eighth argument, so it sits at index 7 and getLatitudes reads
		// lists[7]. Inserting a new list in the middle would shift every later getter, so new
		// lists belong at the end.
		lists = new ArrayList[] { feedIds, captions, squawkStatuses, colorCodes, feedTypes,
				embeddedSongs, addToLocations, latitudes, longitudes, userIds, userNames,
				uploadDates, likeCounts, commentCounts, likedFlags, downloadSongs, locationNames };
	}

	public ArrayList<String> getFeedIds() { return lists[0]; }
	public ArrayList<String> getCaptions() { return lists[1]; }
	public ArrayList<String> getSquawkStatuses() { return lists[2]; }
	public ArrayList<String> getColorCodes() { return lists[3]; }
	public ArrayList<String> getFeedTypes() { return lists[4]; }
	public ArrayList<String> getEmbeddedSongs() { return lists[5]; }
	public ArrayList<String> getAddToLocations() { return lists[6]; }
	public ArrayList<String> getLatitudes() { return lists[7]; }
	public ArrayList<String> getLongitudes() { return lists[8]; }
	public ArrayList<String> getUserIds() { return lists[9]; }
	public ArrayList<String> getUserNames() { return lists[10]; }
	public ArrayList<String> getUploadDates() { return lists[11]; }
	public ArrayList<String> getLikeCounts() { return lists[12]; }
	public ArrayList<String> getCommentCounts() { return lists[13]; }
	public ArrayList<String> getLikedFlags() { return lists[14]; }
	public ArrayList<String> getDownloadSongs() { return lists[15]; }
	public ArrayList<String> getLocationNames() { return lists[16]; }
}
