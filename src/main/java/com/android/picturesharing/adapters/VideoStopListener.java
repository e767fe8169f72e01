/*
 * Resets a row after its video ends: pauses the view, moves its surface on top and shows the play
 * icon again, then hides the video view. It also clears playingVideoPosition to an empty string so
 * no row counts as playing, and rebinds the list; errors are only logged.
 */
package com.android.picturesharing.adapters;

import android.media.MediaPlayer;
import android.view.View;

class VideoStopListener implements MediaPlayer.OnCompletionListener {
    VideoStopListener(FeedAdapter adapter, FeedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final FeedAdapter adapter;
	final FeedViewHolder holder;

	@Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            holder.videoView.pause();
            holder.videoView.setZOrderOnTop(true);
            holder.playVideoIcon.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            adapter.playingVideoPosition = "";
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
