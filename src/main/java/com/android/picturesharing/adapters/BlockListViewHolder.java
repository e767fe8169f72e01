/*
 * Caches one block-list row's views; only the adapter is set here, and the header, unblock, name
 * and image views start null.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BlockListViewHolder {
	  BlockListViewHolder(BlockListAdapter adapter) {
		this.adapter = adapter;
	}
	final BlockListAdapter  adapter;
	  RelativeLayout header;
      RelativeLayout unblock;
      TextView userName;
      ImageView userImage;
      
     
  
  }
