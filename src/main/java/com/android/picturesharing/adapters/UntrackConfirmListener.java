/*
 * OK button of the untrack dialog; it starts untracking the row position captured when the dialog
 * was built.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class UntrackConfirmListener implements DialogInterface.OnClickListener {
    final FollowersAdapter adapter;
    final int position;

    UntrackConfirmListener(FollowersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.untrackUser(this.position);
    }
}
