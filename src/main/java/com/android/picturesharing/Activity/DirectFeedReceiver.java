/*
 * Receives push broadcasts for DirectFeedFragment and adds a post to its top only when the nT
 * extra is "4" and aNT is "5"; any other broadcast is ignored.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DirectFeedReceiver extends BroadcastReceiver {
    final DirectFeedFragment fragment;

    DirectFeedReceiver(DirectFeedFragment directFeedFragment) {
        this.fragment = directFeedFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing nT or aNT extra gives null and throws here, and the catch drops that
            // broadcast.
            if(intent.getStringExtra("nT").equals("4") && intent.getStringExtra("aNT").equals("5")) {
                fragment.addNewFeed(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
