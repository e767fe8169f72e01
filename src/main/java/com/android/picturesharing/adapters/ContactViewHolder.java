/*
 * Holds the views of one contact row so a recycled row need not look them up again, plus a
 * reference back to its adapter.
 */
package com.android.picturesharing.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactViewHolder 
{
	final ContactListAdapter adapter;
	RelativeLayout layout;
	ImageView avatar;
	TextView name;
	Button followButton;
	ProgressBar progress;
	
	ContactViewHolder(ContactListAdapter contactlistadapter)
	{
		adapter = contactlistadapter;
	}

}
