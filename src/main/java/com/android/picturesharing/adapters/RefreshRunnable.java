/*
 * Calls notifyDataSetChanged on the given adapter when run, so background code can post a list
 * refresh to the UI thread.
 */
package com.android.picturesharing.adapters;

import android.widget.BaseAdapter;

class RefreshRunnable implements Runnable {
    RefreshRunnable(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	final BaseAdapter adapter;

	@Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
