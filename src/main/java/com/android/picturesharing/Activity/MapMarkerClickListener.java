/*
 * Opens the feed list for a tapped map marker. The marker title is used as the key into
 * markerGroups, matching the key MapListRunnable passed as the title. The group's item list is
 * sent to ContainerMapFeedList as the MapFeed extra.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.macktrack.R;

import java.io.Serializable;

class MapMarkerClickListener implements GoogleMap.OnMarkerClickListener {

	final MapListRunnable owner;

	MapMarkerClickListener(MapListRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onMarkerClick(Marker key) {
		Log.e("Key", key.getTitle()+" ??");
		Log.e("Click", key.getId()+" ??");
		String feedId = key.getTitle();
		try {
			 Intent inten = new Intent(owner.owner.mapView.context, ContainerMapFeedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// A title with no matching group yields a null extra; a non-null group must be
					// Serializable for the cast to succeed.
					inten.putExtra("MapFeed", (Serializable) owner.owner.mapView.markerGroups.get(feedId));
					owner.owner.mapView.startActivity(inten);
					owner.owner.mapView.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		// Returning true consumes the click, so the map's default marker behaviour does not run.
		return true;
	}
}
