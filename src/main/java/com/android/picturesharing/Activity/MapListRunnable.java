/*
 * Draws one map marker per entry in the map activity's markerGroups. For each group it centres the
 * camera on the first item's coordinates at zoom 15, clears the map and checks the network. It
 * then starts a MapThumbnailTask that adds a numbered marker, using the group's size as the number
 * and the group key as the title. After the loop it installs MapMarkerClickListener, which relies
 * on that title being the group key.
 */
package com.android.picturesharing.Activity;

import android.util.Log;

import com.android.picturesharing.model.ExploreItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

class MapListRunnable implements Runnable {

	final MapRenderRunnable owner;

	MapListRunnable(MapRenderRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			Log.e("mapListHash.values", ">>> "+owner.mapView.markerGroups.values());
			for (Map.Entry m : (Set<Map.Entry>) owner.mapView.markerGroups.entrySet()) {
				Log.e("Key ", "> "+(String)m.getKey() + "==> "+((ArrayList)m.getValue()).size());
				ArrayList<ExploreItem> mapGroups = (ArrayList)m.getValue();
				
				// An empty group throws here, and the outer catch then stops the loop, so no click
				// listener is set.
				Log.e("Value", "> "+mapGroups.get(0).getLatitude());
					LatLng loc = new LatLng(mapGroups.get(0).getLatitude(), mapGroups.get(0).getLongitude());				
					CameraUpdate newLocation = CameraUpdateFactory.newLatLngZoom(loc, 15);
					owner.mapView.googleMap.moveCamera(newLocation);
					owner.mapView.googleMap.clear();
					owner.mapView.checkNetwork();
					
					new MapThumbnailTask(owner.mapView, mapGroups.get(0).getFeedId(), loc, mapGroups.size(), (String)m.getKey()).execute();
				
			}
			owner.mapView.googleMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

}
