package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Explore grid: feed ids and feed types.
 */
public class ExploreFeed {
	private final ArrayList list1, list2;

	public ExploreFeed(ArrayList list1, ArrayList list2) {
		this.list1 = list1;
		this.list2 = list2;
	}

	public ArrayList<String> getList1() { return list1; }
	public ArrayList<String> getList2() { return list2; }
}
