/*
 * Closes a dialog by cancelling it when its button is pressed; the stored adapter is never read.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MessageUsersAdapter adapter;

    DialogCancelListener(MessageUsersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
