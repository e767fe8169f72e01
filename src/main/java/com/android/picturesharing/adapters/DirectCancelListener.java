/*
 * Negative-button handler for the direct feed delete dialog; it only cancels the dialog and never
 * touches the adapter.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class DirectCancelListener implements DialogInterface.OnClickListener {

    final DirectFeedAdapter adapter;

    DirectCancelListener(DirectFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
    }
}
