/*
 * Dialog button handler that asks the adapter to delete the row whose position was captured at
 * construction, whichever button was pressed.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class ItemDialogClickListener implements DialogInterface.OnClickListener {
    final MessageUsersAdapter adapter;
    final int position;

    ItemDialogClickListener(MessageUsersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.startDelete(this.position);
    }
}
