package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Feeds found by a search: user ids, user names, feed types, feed ids, dates, squawk texts,
 * colour codes.
 */
public class FeedSearchResults {
	private final ArrayList[] lists;

	public FeedSearchResults(ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4,
			ArrayList list5, ArrayList list6, ArrayList list7) {
		lists = new ArrayList[] { list1, list2, list3, list4, list5, list6, list7 };
	}

	public ArrayList<String> getList1() { return lists[0]; }
	public ArrayList<String> getList2() { return lists[1]; }
	public ArrayList<String> getList3() { return lists[2]; }
	public ArrayList<String> getList4() { return lists[3]; }
	public ArrayList<String> getList5() { return lists[4]; }
	public ArrayList<String> getList6() { return lists[5]; }
	public ArrayList<String> getList7() { return lists[6]; }
}
