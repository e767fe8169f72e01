// Stand-in for the maps library: a map that draws nothing but keeps its markers and camera and
// passes marker clicks to its listener. clickMarker is how a test clicks a marker.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	// the listener of marker clicks
	public interface OnMarkerClickListener {
		// true when the click was handled
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraUpdate camera;
	private OnMarkerClickListener clickListener;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markers.size(), options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		// The update is only stored here, while the real map moves its view.
		camera = update;
	}

	// removes all markers
	public void clear() {
		markers.clear();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		clickListener = listener;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public CameraUpdate getCamera() {
		return camera;
	}

	public boolean clickMarker(Marker marker) {
		// A false result brings no default info window or centering, unlike the library.
		return clickListener != null && clickListener.onMarkerClick(marker);
	}
}
