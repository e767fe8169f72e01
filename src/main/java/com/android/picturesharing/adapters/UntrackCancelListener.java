/*
 * Cancel button of the untrack dialog; it only closes the dialog and leaves the lists unchanged.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class UntrackCancelListener implements DialogInterface.OnClickListener {
    final FollowersAdapter adapter;

    UntrackCancelListener(FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
