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

	public FeedList(ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4,
			ArrayList list5, ArrayList list6, ArrayList list7, ArrayList list8, ArrayList list9,
			ArrayList list10, ArrayList list11, ArrayList list12, ArrayList list13, ArrayList list14,
			ArrayList list15, ArrayList list16, ArrayList list17) {
		lists = new ArrayList[] { list1, list2, list3, list4, list5, list6, list7, list8, list9,
				list10, list11, list12, list13, list14, list15, list16, list17 };
	}

	public ArrayList<String> getList1() { return lists[0]; }
	public ArrayList<String> getList2() { return lists[1]; }
	public ArrayList<String> getList3() { return lists[2]; }
	public ArrayList<String> getList4() { return lists[3]; }
	public ArrayList<String> getList5() { return lists[4]; }
	public ArrayList<String> getList6() { return lists[5]; }
	public ArrayList<String> getList7() { return lists[6]; }
	public ArrayList<String> getList8() { return lists[7]; }
	public ArrayList<String> getList9() { return lists[8]; }
	public ArrayList<String> getList10() { return lists[9]; }
	public ArrayList<String> getList11() { return lists[10]; }
	public ArrayList<String> getList12() { return lists[11]; }
	public ArrayList<String> getList13() { return lists[12]; }
	public ArrayList<String> getList14() { return lists[13]; }
	public ArrayList<String> getList15() { return lists[14]; }
	public ArrayList<String> getList16() { return lists[15]; }
	public ArrayList<String> getList17() { return lists[16]; }
}
