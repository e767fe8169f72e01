/*
 * Plain holder for the views that TagSearchAdapter.getView looks up once and fills on each bind.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one feed row's views so recycled rows skip findViewById. It is stored under the layout-id
 * tag.
 */
class TagSearchViewHolder {
	RelativeLayout headerLayout, squawkLayout, videoLayout, imageLayout;
	TextView userNameView,dateView,squawkText;
	ImageView userImage, feedImage;
	ProgressBar loadingBar;

	final TagSearchAdapter owner;

	TagSearchViewHolder(TagSearchAdapter adapter) {
		owner = adapter;
	}
}
