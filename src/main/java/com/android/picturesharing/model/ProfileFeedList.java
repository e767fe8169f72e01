package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * A profile's feed page plus its header values: totalTracker, totalTracking, totalPosts,
 * trackerStatus (the request status), trackingStatus (the track status), website, userStatus,
 * privacyStatus, blockStatus and isBlock (blocked by that user).
 */
public class ProfileFeedList extends FeedList {
	private final String[] texts = new String[10];

	public ProfileFeedList(ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4,
			ArrayList list5, ArrayList list6, ArrayList list7, ArrayList list8, ArrayList list9,
			ArrayList list10, ArrayList list11, ArrayList list12, ArrayList list13, ArrayList list14,
			ArrayList list15, ArrayList list16, ArrayList list17) {
		super(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10, list11, list12,
				list13, list14, list15, list16, list17);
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

	public ArrayList<String> getFeedIds() { return getList1(); }
	public ArrayList<String> getCaptions() { return getList2(); }
	public ArrayList<String> getSquawkStatuses() { return getList3(); }
	public ArrayList<String> getColorCodes() { return getList4(); }
	public ArrayList<String> getFeedTypes() { return getList5(); }
	public ArrayList<String> getEmbeddedSongs() { return getList6(); }
	public ArrayList<String> getAddToLocations() { return getList7(); }
	public ArrayList<String> getLatitudes() { return getList8(); }
	public ArrayList<String> getLongitudes() { return getList9(); }
	public ArrayList<String> getUserIds() { return getList10(); }
	public ArrayList<String> getUserNames() { return getList11(); }
	public ArrayList<String> getUploadDates() { return getList12(); }
	public ArrayList<String> getLikeCounts() { return getList13(); }
	public ArrayList<String> getCommentCounts() { return getList14(); }
	public ArrayList<String> getLikedFlags() { return getList15(); }
	public ArrayList<String> getDownloadSongs() { return getList16(); }
	public ArrayList<String> getLocationNames() { return getList17(); }
}
