package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	  ItemViewHolder(BlockListAdapter adapter) {
		this.adapter = adapter;
	}
	final BlockListAdapter  adapter;
	  RelativeLayout header;
      RelativeLayout unblock;
      TextView userName;
      ImageView userImage;
      
     
  
  }
