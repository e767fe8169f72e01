/*
 * Broadcast receiver that MessageUserListFragment registers while resumed; onReceive takes no
 * action on any intent it is given.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final MessageUserListFragment owner;

    MessageReceiver(MessageUserListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
