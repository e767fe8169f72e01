/*
 * Immutable holder for one new comment, filled once through the constructor and read through
 * getters. The tagged users arrive as two single strings rather than lists, and getTaggedUserIds
 * and getTaggedUserNames return them unchanged.
 */
package com.android.picturesharing.model;

/**
 * A comment just added: its id, text, commenter's user id and name, date, and the ids and names
 * of the users tagged in it.
 */
public class Comment {
	private final String id, commentText, userId, userName, date, taggedIds, taggedNames;

	public Comment(String id, String commentText, String userId, String userName, String date,
			String taggedIds, String taggedNames) {
		this.id = id;
		this.commentText = commentText;
		this.userId = userId;
		this.userName = userName;
		this.date = date;
		this.taggedIds = taggedIds;
		this.taggedNames = taggedNames;
	}

	public String getId() { return id; }
	public String getCommentText() { return commentText; }
	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public String getDate() { return date; }
	public String getTaggedUserIds() { return taggedIds; }
	public String getTaggedUserNames() { return taggedNames; }
}
