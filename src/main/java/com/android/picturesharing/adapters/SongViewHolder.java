/*
 * Caches one song row's child views so SongListAdapter can rebind a recycled row without repeated
 * lookups; getView stores it under a keyed tag.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SongViewHolder {
	RelativeLayout headerLayout;
	RelativeLayout playLayout;
	TextView nameText;
	ImageView playButton;
	ImageView imageView;
	final SongListAdapter adapter;

	SongViewHolder(SongListAdapter adapter) {
		this.adapter = adapter;
	}
}
