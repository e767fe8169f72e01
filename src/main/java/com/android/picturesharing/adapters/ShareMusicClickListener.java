/*
 * Opens the share-music options dialog for the tapped feed item. It passes the fixed id "000" in
 * place of an author id, along with the row's content layout.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.macktrack.R;

class ShareMusicClickListener implements View.OnClickListener {
    ShareMusicClickListener(FeedAdapter adapter, FeedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final FeedAdapter adapter;
	final FeedViewHolder holder;

	@Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        adapter.showOptionsDialog(position, "000", R.array.feed_items_share_music,holder.contentLayout);
    }  
}
