/*
 * Negative-button handler for the comment delete dialog; it only cancels the dialog and never uses
 * the stored adapter.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnClickListener {

    final CommentsAdapter adapter;

    CommentCancelListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
