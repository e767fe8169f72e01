/*
 * Immutable tracking-news row with nine text values set once by position. All parameters are
 * Strings, so the compiler cannot catch swapped arguments such as feedType and feedId. Every
 * value, including the date, stays exactly the text that was passed.
 */
package com.android.picturesharing.model;

/**
 * One tracking-news row.
 */
public class TrackingNewsItem {
	private final String userId, userName, feedType, feedId, date, activityDetail, squawkText,
			colorCode, newsId;

	public TrackingNewsItem(String userId, String userName, String feedType, String feedId, String date,
			String activityDetail, String squawkText, String colorCode, String newsId) {
		this.userId = userId;
		this.userName = userName;
		this.feedType = feedType;
		this.feedId = feedId;
		this.date = date;
		this.activityDetail = activityDetail;
		this.squawkText = squawkText;
		this.colorCode = colorCode;
		this.newsId = newsId;
	}

	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public String getFeedType() { return feedType; }
	public String getFeedId() { return feedId; }
	public String getDate() { return date; }
	public String getSquawkText() { return squawkText; }
	public String getColorCode() { return colorCode; }
	public String getNewsId() { return newsId; }
}
