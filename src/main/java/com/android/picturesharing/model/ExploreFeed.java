package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Explore grid: feed ids and feed types.
 */
public class ExploreFeed {
	private final ArrayList list1, list2;

	public ExploreFeed(ArrayList feedIds, ArrayList feedTypes) {
		this.list1 = feedIds;
		this.list2 = feedTypes;
	}

	public ArrayList<String> getList1() { return list1; }
	public ArrayList<String> getList2() { return list2; }
}
