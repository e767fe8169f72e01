/*
 * Caches a place row's header, name and address views so recycled rows skip repeated lookups.
 */
package com.android.picturesharing.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

class LocationViewHolder {
	RelativeLayout headerLayout;
	TextView nameView, addressView;
	
	final LocationAdapter owner;

	LocationViewHolder(LocationAdapter locationadapter) {
		owner = locationadapter;
	}
}
