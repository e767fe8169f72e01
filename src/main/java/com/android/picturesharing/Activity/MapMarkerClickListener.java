package com.android.picturesharing.Activity;

import android.content.Intent;
import android.util.Log;

import com.macktrack.R;

import java.io.Serializable;

class MapMarkerClickListener implements com.google.android.gms.maps.e {

	final MapListRunnable owner;

	MapMarkerClickListener(MapListRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean a(com.google.android.gms.maps.model.d key) {
		Log.e("Key", key.b()+" ??");
		Log.e("Click", key.a()+" ??");
		String feedId = key.b();
		try {
			 Intent inten = new Intent(owner.owner.mapView.context, ContainerMapFeedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					inten.putExtra("MapFeed", (Serializable) owner.owner.mapView.markerGroups.get(feedId));
					owner.owner.mapView.startActivity(inten);
					owner.owner.mapView.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		return true;
	}
}
