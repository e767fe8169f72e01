/*
 * Click listener whose onClick returns at once, so the views it is attached to react to clicks
 * with no action.
 */
package com.android.picturesharing.adapters;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    NoOpClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
