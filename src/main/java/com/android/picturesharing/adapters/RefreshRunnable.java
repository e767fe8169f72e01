package com.android.picturesharing.adapters;

class RefreshRunnable implements Runnable {
    RefreshRunnable(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	final FeedAdapter adapter;

	@Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
