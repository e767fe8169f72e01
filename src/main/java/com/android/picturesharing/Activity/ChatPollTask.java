/*
 * Timer job that, on each tick, calls the chat activity's checkInternet and then starts a new
 * ChatReceiveTask, printing any exception so the timer thread keeps running.
 */
package com.android.picturesharing.Activity;

import java.util.TimerTask;

class ChatPollTask
extends TimerTask {
    final ActivityChatting activity;

    ChatPollTask(ActivityChatting activityChatting) {
        this.activity = activityChatting;
    }

    @Override
    public void run() {
        try {
            this.activity.checkInternet();
            new ChatReceiveTask(this.activity).execute(new String[0]);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
