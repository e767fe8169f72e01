/*
 * Caches the layout, avatar, name and follow button of one suggested-user row, with a link back to
 * its adapter.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FollowingViewHolder 
{
	final SuggestedUsersAdapter adapter;
	RelativeLayout layout;
	ImageView avatar;
	TextView name;
	Button followButton;
	
	FollowingViewHolder(SuggestedUsersAdapter followingadapter)
	{
		adapter = followingadapter;
	}

}
