// Stand-in for the maps library: a map that draws nothing but keeps its markers and camera and
// passes marker clicks to its listener. clickMarker is how a test clicks a marker.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	private final List<d> markers = new ArrayList<d>();
	private CameraUpdate camera;
	private e clickListener;

	public d addMarker(MarkerOptions options) {
		d marker = new d("m" + markers.size(), options);
		markers.add(marker);
		return marker;
	}

	// moves the camera
	public void a(CameraUpdate update) {
		camera = update;
	}

	// removes all markers
	public void b() {
		markers.clear();
	}

	// sets the marker click listener
	public void a(e listener) {
		clickListener = listener;
	}

	public List<d> getMarkers() {
		return markers;
	}

	public CameraUpdate getCamera() {
		return camera;
	}

	public boolean clickMarker(d marker) {
		return clickListener != null && clickListener.a(marker);
	}
}
