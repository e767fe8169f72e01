package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;

class CommentLongClickListener implements View.OnLongClickListener {
	final FeedAdapter2 adapter;

	CommentLongClickListener(FeedAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		String userId = ((String) adapter.userIds.get(position)).trim();

		if (userId.equals(PrefsHelper.getSavedUserId(adapter.activity))) {
			adapter.showDeleteDialog(((String) adapter.feedIds.get(position)).trim(), position);
		}
		return false;
	}
}
