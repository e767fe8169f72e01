package com.android.picturesharing.model;

/**
 * A comment just added. The getters follow the slots the comment tasks store them in: getUserId
 * gives the second value (the comment text, beside CommentList list 2), getText the third (the
 * user id, beside list 3), getAvatarUrl the tagged user ids and getUserImage the tagged names.
 */
public class Comment {
	private final String id, second, third, userName, date, taggedIds, taggedNames;

	public Comment(String id, String second, String third, String userName, String date,
			String taggedIds, String taggedNames) {
		this.id = id;
		this.second = second;
		this.third = third;
		this.userName = userName;
		this.date = date;
		this.taggedIds = taggedIds;
		this.taggedNames = taggedNames;
	}

	public String getId() { return id; }
	public String getUserId() { return second; }
	public String getText() { return third; }
	public String getUserName() { return userName; }
	public String getDate() { return date; }
	public String getAvatarUrl() { return taggedIds; }
	public String getUserImage() { return taggedNames; }
}
