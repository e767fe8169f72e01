/*
 * Opens the options dialog for a feed item and picks the option list by ownership: the self list
 * when the author's trimmed id equals the saved user id, and the friend list otherwise. The row
 * index, the author id and the row's content layout are passed along to the dialog.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

class MoreOptionsClickListener implements View.OnClickListener{
	MoreOptionsClickListener(FeedAdapter adapter, FeedViewHolder holder) {
		this.adapter=adapter;	
		this.holder=holder;
	}
	    final FeedAdapter adapter;
	    final FeedViewHolder holder;
	    
	    
	    @Override
	    public void onClick(View v) {
	        int position = Integer.parseInt(v.getTag().toString());
	        if (adapter.userIds.get(position).trim().equals(PrefsHelper.getSavedUserId(adapter.activity).trim())) {
	        	adapter.showOptionsDialog(position, adapter.userIds.get(position).trim(), R.array.feed_items_more_self,holder.contentLayout);
	        } else {
	        	adapter.showOptionsDialog(position, adapter.userIds.get(position).trim(), R.array.feed_items_more_friend,holder.contentLayout);
	        }
	    }
}
