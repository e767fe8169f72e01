/*
 * Play/pause callback on a feed row's video view that switches the row between its playing and
 * paused looks. onConfirm hides the play icon and shows the video below other surfaces. onCancel
 * does the reverse, clears the adapter's playingVideoPosition if it names this row, and refreshes
 * the list so getView pauses every video row it binds.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.AppUtil.Callback;

class VideoToggleListener implements Callback {
    final FeedAdapter adapter;
    final FeedViewHolder holder;

    VideoToggleListener(FeedAdapter adapter, FeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        try {

            System.out.println("Play!");
            holder.videoView.setZOrderOnTop(false);
            holder.playVideoIcon.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        try {
            System.out.println("Pause!");
            holder.videoView.setZOrderOnTop(true);
            holder.playVideoIcon.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            // The video view's tag is the row position set in getView, compared as text.
            if (adapter.playingVideoPosition.trim().equals(holder.videoView.getTag().toString())) {
                adapter.playingVideoPosition = "";
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
