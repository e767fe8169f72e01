/*
 * Immutable snapshot of one post for the detail screen, set once through a twelve-argument
 * constructor. Every field is text, including the counts, the colour index and the like value, so
 * any arithmetic or comparison needs parsing first. Because all twelve parameters are Strings, the
 * compiler cannot catch two swapped arguments, such as likeCount and commentCount.
 */
package com.android.picturesharing.model;

/**
 * One post as the detail screen shows it.
 */
public class FeedDetail {
	private final String caption, squawk, colorIndex, feedType, songUrl, userId, userName, time,
			likeCount, commentCount, liked, location;

	public FeedDetail(String caption, String squawk, String colorIndex, String feedType,
			String songUrl, String userId, String userName, String time, String likeCount,
			String commentCount, String liked, String location) {
		this.caption = caption;
		this.squawk = squawk;
		this.colorIndex = colorIndex;
		this.feedType = feedType;
		this.songUrl = songUrl;
		this.userId = userId;
		this.userName = userName;
		this.time = time;
		this.likeCount = likeCount;
		this.commentCount = commentCount;
		this.liked = liked;
		this.location = location;
	}

	public String getCaption() { return caption; }
	public String getSquawk() { return squawk; }
	public String getColorIndex() { return colorIndex; }
	public String getFeedType() { return feedType; }
	public String getSongUrl() { return songUrl; }
	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public String getTime() { return time; }
	public String getLikeCount() { return likeCount; }
	public String getCommentCount() { return commentCount; }
	/** The server's isLike text, not a boolean. */
	public String getIsLike() { return liked; }
	public String getLocation() { return location; }
}
