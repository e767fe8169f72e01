// Stand-in for the maps library: a marker on the map.
package com.google.android.gms.maps.model;

public class d {
	private final String id;
	public final MarkerOptions options;

	public d(String id, MarkerOptions options) {
		this.id = id;
		this.options = options;
	}

	// the id
	public String a() {
		return id;
	}

	// the title
	public String b() {
		return options.title;
	}
}
