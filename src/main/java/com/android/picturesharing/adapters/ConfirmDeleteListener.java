/*
 * Positive-button handler for the direct feed delete dialog: warns via checkInternet when offline,
 * then always starts DeleteDirectFeedTask for the captured row position.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DirectFeedAdapter adapter;
    final int position;

    ConfirmDeleteListener(DirectFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.checkInternet();
        new DeleteDirectFeedTask(adapter, position).execute(new String[0]);
    }
}
