/*
 * Shows a dialog that MessageUtil builds from the stored message resource id, using the activity
 * of the given EditProfileFragment, whenever it is run.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.AppUtil.MessageUtil;

class MessageDialogRunnable
implements Runnable {
    final EditProfileFragment activity;
    final int messageId;

    MessageDialogRunnable(EditProfileFragment editProfileFragment, int n) {
        this.activity = editProfileFragment;
        this.messageId = n;
    }

    @Override
    public void run() {
        MessageUtil.createDialog(this.messageId, this.activity.getActivity()).show();
    }
}
