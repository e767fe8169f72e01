/*
 * Dialog button handler that confirms a block toggle: it runs the fragment's network check, then
 * starts a BlockUserTask for that fragment.
 */
package com.android.picturesharing.Activity;

import android.content.DialogInterface;

class ConfirmBlockListener implements DialogInterface.OnClickListener {

    final OtherProfileFragment activity;

    ConfirmBlockListener(OtherProfileFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkNetwork();
        // A new task is built on every click because an AsyncTask instance can run only once.
        new BlockUserTask(activity).execute(new String[0]);
    }
}
