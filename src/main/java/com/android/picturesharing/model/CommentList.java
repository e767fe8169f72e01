package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Comments: ids, texts, user ids, user names, dates, and one name-to-user-id HashMap per comment.
 */
public class CommentList {
	private final ArrayList[] lists;

	public CommentList(ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4,
			ArrayList list5, ArrayList list6) {
		lists = new ArrayList[] { list1, list2, list3, list4, list5, list6 };
	}

	public ArrayList<String> getList1() { return lists[0]; }
	public ArrayList<String> getList2() { return lists[1]; }
	public ArrayList<String> getList3() { return lists[2]; }
	public ArrayList<String> getList4() { return lists[3]; }
	public ArrayList<String> getList5() { return lists[4]; }
	public ArrayList getList6() { return lists[5]; }
}
