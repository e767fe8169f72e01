/*
 * Immutable map point for one post. It is Serializable so it can be placed in extras. Coordinates
 * are doubles in latitude-then-longitude order in both the constructor and the getters. feedType
 * is an int here, not text.
 */
package com.android.picturesharing.model;

import java.io.Serializable;

/**
 * A located post on the map; travels in Intent and Bundle extras ("MapFeed").
 */
public class ExploreItem implements Serializable {
	private final String feedId;
	private final double latitude, longitude;
	private final int feedType;

	public ExploreItem(String feedId, double latitude, double longitude, int feedType) {
		this.feedId = feedId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.feedType = feedType;
	}

	public String getFeedId() { return feedId; }
	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public int getFeedType() { return feedType; }
}
