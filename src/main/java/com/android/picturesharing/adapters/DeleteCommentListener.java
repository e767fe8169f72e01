/*
 * Item-click handler for the comment delete dialog; which is the tapped item index, and only index
 * 0 calls deleteComment with the stored values, so other items do nothing.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class DeleteCommentListener implements DialogInterface.OnClickListener {

    final CommentsAdapter adapter;
    /**
     * Holds the value that showDeleteDialog passes as commentId.
     */
    final String commentText;
    final int position;

    DeleteCommentListener(CommentsAdapter adapter, String commentText, int position) {
        this.adapter = adapter;
        this.commentText = commentText;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                adapter.deleteComment(commentText, position);
                break;
        }
    }
}
