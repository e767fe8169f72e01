package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Up to four parallel user lists (ids, names, then user or tracker statuses); unused lists are null.
 */
public class UserList {
	private final ArrayList list1, list2, list3, list4;

	public UserList(ArrayList list1, ArrayList list2) {
		this(list1, list2, null, null);
	}

	public UserList(ArrayList list1, ArrayList list2, ArrayList list3, ArrayList list4) {
		this.list1 = list1;
		this.list2 = list2;
		this.list3 = list3;
		this.list4 = list4;
	}

	public ArrayList<String> getList1() { return list1; }
	public ArrayList<String> getList2() { return list2; }
	public ArrayList<String> getList3() { return list3; }
	public ArrayList<String> getList4() { return list4; }
}
