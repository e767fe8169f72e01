// Stand-in for the maps library: a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
	private final String id;
	public final MarkerOptions options;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.options = options;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return options.title;
	}
}
