/*
 * Caches one feed grid cell's views, so a reused row needs no new view lookups.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedGridItemHolder 
{
	RelativeLayout clickArea;
	RelativeLayout squawkLayout;
	RelativeLayout videoLayout;
	RelativeLayout imageLayout;
	ImageView image;
	ProgressBar progress;
	TextView squawkText;

}
