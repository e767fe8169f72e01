/*
 * Updates another user's profile screen from app broadcasts, acting only when the uI extra matches
 * that profile's user id. An aNT of "4" or an nT of "2" carries a track state in tS that sets the
 * track button's label and look; an nT of "0" shows the notification bar.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OtherProfileReceiver extends BroadcastReceiver {

    final OtherProfileFragment activity;

    OtherProfileReceiver(OtherProfileFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("4".equals(intent.getStringExtra("aNT"))) {

                if (intent.getStringExtra("uI").equals(activity.userId)) {
                    activity.trackButton.setText(activity.getTrackLabel(intent.getStringExtra("tS")));
                    activity.updateTrackButton(intent.getStringExtra("tS"));
                }

            } else if (intent.getStringExtra("nT").equals("2")) {

                if (intent.getStringExtra("uI").equals(activity.userId)) {
                    activity.trackButton.setText(activity.getTrackLabel(intent.getStringExtra("tS")));
                    activity.updateTrackButton(intent.getStringExtra("tS"));
                }


            } else if (intent.getStringExtra("nT").equals("0")) {

                if (intent.getStringExtra("uI").equals(activity.userId)) {
                    activity.notificationLayout.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
