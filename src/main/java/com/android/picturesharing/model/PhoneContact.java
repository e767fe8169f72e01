package com.android.picturesharing.model;

/**
 * A phone contact: title is the name, subtitle the phone number, url the matching app user id
 * ("0" for none), thumbnailUrl that user's tracker status, count 1 once the server was asked.
 */
public class PhoneContact {
	private String title, subtitle, url, thumbnailUrl;
	private int count;

	public PhoneContact(String title, String subtitle, int count, String url, String thumbnailUrl) {
		this.title = title;
		this.subtitle = subtitle;
		this.count = count;
		this.url = url;
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubtitle() { return subtitle; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getThumbnailUrl() { return thumbnailUrl; }
	public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
}
