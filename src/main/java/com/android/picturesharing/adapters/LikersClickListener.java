/*
 * Opens FeedLikersFragment for the tapped feed item, passing the trimmed feed id as "FeedId"
 * through the adapter's showFragment. It then pauses the row's video and stops music, and any
 * failure there is only logged. The row index comes from the tapped view's tag.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.FeedLikersFragment;

class LikersClickListener implements View.OnClickListener {
   
    LikersClickListener(FeedAdapter adapter, FeedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final FeedAdapter adapter;
	final FeedViewHolder holder;

	@Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        FeedLikersFragment fragment = new FeedLikersFragment();
        Bundle b = new Bundle();
        b.putString("FeedId", adapter.feedIds.get(position).trim());
        adapter.showFragment(fragment, b);
        try {
            holder.videoView.pause();
            adapter.stopMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
