package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	 CancelClickListener(FeedAdapter adapter) {
		this.adapter=adapter;
	}
	 final FeedAdapter adapter;
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
