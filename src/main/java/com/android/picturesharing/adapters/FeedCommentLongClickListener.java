/*
 * Handles a long press on a comment row. The row position comes from the view's tag, and the
 * adapter's delete dialog for that comment id opens only when the comment's user id matches the
 * saved logged-in user id.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class FeedCommentLongClickListener implements View.OnLongClickListener {

    final CommentsAdapter adapter;

    FeedCommentLongClickListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag must hold the position as an Integer or numeric text; anything else makes
        // parseInt throw.
        int position = Integer.parseInt(v.getTag().toString());
        String userId = ((String) adapter.userIds.get(position)).trim();

        String loggedUserId = PrefsHelper.getSavedUserId(adapter.activity);
        if (userId.equals(loggedUserId)) {

            String commentId = ((String) adapter.commentIds.get(position)).trim();
            adapter.showDeleteDialog(commentId, position);
        }
        // Returning false leaves the long press unconsumed, so the view's other long-press
        // handling still runs.
        return false;
    }
}
