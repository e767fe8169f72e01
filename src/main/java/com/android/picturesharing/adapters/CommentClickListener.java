/*
 * Handles a tap on a feed row's comment area by opening the comments activity for that row's feed,
 * passing its id, position, container id and a FROM_DETAIL value of "0". Before launching, it
 * points the shared static comment-count field at this adapter's list so the comments screen can
 * update it, and afterwards it pauses the row's video and stops any music.
 */
package com.android.picturesharing.adapters;

import android.content.Intent;
import android.view.View;

import com.android.picturesharing.Activity.ActivityComments;
import com.macktrack.R;

class CommentClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedViewHolder holder;

    CommentClickListener(FeedAdapter adapter, FeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position written by getView; a non-numeric tag throws here, before
        // anything is launched.
        int position = Integer.parseInt(v.getTag().toString());
        Intent commentIntent = new Intent(adapter.context, ActivityComments.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        commentIntent.putExtra("FeedId", adapter.feedIds.get(position).trim());
        commentIntent.putExtra("FeedPosition", "" + position);
        commentIntent.putExtra("FROM_DETAIL", "0");
        commentIntent.putExtra("CONTAINER", adapter.feedContainerId);
        FeedAdapter.commentCounts = adapter.rowCommentCounts;
        adapter.activity.startActivity(commentIntent);
        adapter.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Pausing runs after the launch; a failure here is only printed and does not undo the
        // launch.
        try {
            holder.videoView.pause();
            adapter.stopMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
