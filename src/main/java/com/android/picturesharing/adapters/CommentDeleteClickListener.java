/*
 * Handles a click in a list dialog. Only the first item (which equals 0) acts, asking
 * DirectFeedDetailAdapter to delete the captured comment at the captured list position; every
 * other choice does nothing.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class CommentDeleteClickListener implements android.content.DialogInterface.OnClickListener {
	final DirectFeedDetailAdapter adapter;
	final String commentId;
	final int position;

	CommentDeleteClickListener(DirectFeedDetailAdapter adapter, String commentId,
			int position) {
		this.adapter = adapter;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			adapter.deleteComment(commentId, position);
			break;
		}
	}
}
