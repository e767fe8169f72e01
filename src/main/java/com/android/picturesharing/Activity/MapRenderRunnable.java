/*
 * Moves marker drawing onto the UI thread by wrapping itself in a MapListRunnable.
 */
package com.android.picturesharing.Activity;

/**
 * Posted with a delay once the markers are grouped; draws them on the UI thread.
 */
class MapRenderRunnable implements Runnable {

	final ActivityMapView mapView;

	MapRenderRunnable(ActivityMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void run() {
		// Passes itself so MapListRunnable can reach the map screen through the mapView field.
		mapView.runOnUiThread(new MapListRunnable(this));
	}

}
