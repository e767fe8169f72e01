/*
 * Dialog button handler whose onClick is empty, so the click has no effect beyond the dialog's own
 * handling.
 */
package com.android.picturesharing.Activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final OtherProfileFragment activity;

    CancelClickListener(OtherProfileFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
