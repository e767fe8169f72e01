/*
 * Starts the tapped feed item's video in its holder's video view, streaming from an address built
 * from the trimmed feed id plus ".mp4". It records the row index as text in playingVideoPosition
 * and attaches the adapter's single MediaController. It then hides the play icon, starts playback
 * and calls notifyDataSetChanged so visible rows rebind with the new position.
 */
package com.android.picturesharing.adapters;

import android.net.Uri;
import android.view.View;

class FeedVideoClickListener implements View.OnClickListener {
	
	FeedVideoClickListener(FeedAdapter adapter,FeedViewHolder holder) {

		this.adapter=adapter;	
		this.holder=holder;
		
	}
	final FeedAdapter adapter;
	final FeedViewHolder holder;
	@Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        adapter.playingVideoPosition = "" + position;
        try {

			holder.videoView.setVideoURI(Uri.parse("http://ads.feedhost.example/uploads/feeds/".trim() + adapter.feedIds.get(position).trim() + ".mp4"));

			// One MediaController is shared by all rows and is re-anchored to this row's view on
			// each tap.
			adapter. mediaController.setAnchorView(holder.videoView);
			adapter.mediaController.setMediaPlayer(holder.videoView);
			adapter.mediaController.setPadding(0, 0, 0, 0);
			holder.videoView.setMediaController(adapter.mediaController);
			holder.videoView.requestFocus();
			holder.playVideoIcon.setVisibility(View.GONE);
			holder. videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

       adapter.notifyDataSetChanged();
    }


}
