/*
 * Caches one likers row's header, name, status and image views so recycled rows skip repeated
 * lookups.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LikerViewHolder {
	RelativeLayout headerLayout;
	TextView nameView, statusView;
	ImageView userImage;

	final LikersAdapter owner;

	LikerViewHolder(LikersAdapter likersadapter) {
		owner = likersadapter;
	}
}
