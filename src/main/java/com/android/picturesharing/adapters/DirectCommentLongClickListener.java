/*
 * Offers the delete dialog on a long press, but only when the pressed comment's trimmed author id
 * equals the saved user id; the row index comes from the view's position tag.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class DirectCommentLongClickListener implements View.OnLongClickListener {
	final DirectFeedDetailAdapter adapter;

	DirectCommentLongClickListener(DirectFeedDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		String userId = ((String) adapter.userIds.get(position)).trim();

		if (userId.equals(PrefsHelper.getSavedUserId(adapter.activity))) {
			adapter.showDeleteDialog(((String) adapter.commentIds.get(position)).trim(), position);
		}
		return false;
	}
}
