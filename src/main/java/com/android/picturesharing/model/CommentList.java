/*
 * Keeps six parallel per-comment lists in one array and reads them back by fixed index. Because
 * the constructor's argument order decides which getter returns which list, the two must change
 * together. The first five are returned as String lists, and the sixth, one map per comment, is
 * returned raw.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Comments: ids, texts, user ids, user names, dates, and one name-to-user-id HashMap per comment.
 */
public class CommentList {
	private final ArrayList[] lists;

	public CommentList(ArrayList commentIds, ArrayList commentTexts, ArrayList userIds,
			ArrayList userNames, ArrayList commentDates, ArrayList commentUserMaps) {
		lists = new ArrayList[] { commentIds, commentTexts, userIds, userNames, commentDates,
				commentUserMaps };
	}

	public ArrayList<String> getCommentIds() { return lists[0]; }
	public ArrayList<String> getCommentTexts() { return lists[1]; }
	public ArrayList<String> getUserIds() { return lists[2]; }
	public ArrayList<String> getUserNames() { return lists[3]; }
	public ArrayList<String> getCommentDates() { return lists[4]; }
	public ArrayList getCommentUserMaps() { return lists[5]; }
}
