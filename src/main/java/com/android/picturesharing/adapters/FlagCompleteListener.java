/*
 * Pauses the row's video once a flag operation reports that it completed. A false result or a null
 * video view leaves playback alone, and errors are only logged.
 */
package com.android.picturesharing.adapters;

import com.android.picturesharing.tasks.FlagListener;

class FlagCompleteListener implements FlagListener {
    FlagCompleteListener(FeedAdapter adapter, FeedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final FeedAdapter adapter;
	final FeedViewHolder holder;

	@Override
    public void onComplete(boolean completed) {
        try {
            if (completed && holder.videoView != null) {
                holder.videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
