// Stand-in for the maps library: what a marker shows and where.
package com.google.android.gms.maps.model;

public class MarkerOptions {
	public LatLng position;
	public String title;
	public BitmapDescriptor icon;
	/**
	 * Both start at 0 here, while the library's default anchor is 0.5 and 1.
	 */
	public float anchorU, anchorV;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	// the anchor, as fractions of the icon's width and height
	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}
}
