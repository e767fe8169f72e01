package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.Activity.ActivityShareTo;
import com.macktrack.R;

class LocationClickListener implements View.OnClickListener {

	final LocationAdapter owner;

	LocationClickListener(LocationAdapter locationadapter) {
		owner = locationadapter;
	}

	/**
	 * Passes the choice back by writing ActivityShareTo's static fields, then closes this screen.
	 * The row's latitude and longitude go to the fields of the same names.
	 */
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		ActivityShareTo.nameThisLocationText.setText(((String)owner.names.get(position)).trim());
        ActivityShareTo.nameThisLocation = ((String)owner.names.get(position)).trim();
        ActivityShareTo.latitude = ((String)owner.latitudes.get(position)).trim();
        ActivityShareTo.longitude = ((String)owner.longitudes.get(position)).trim();
        owner.activity.finish();
        // This is called after finish() so the closing uses the right-in and right-out animations.
        owner.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

	}

}
