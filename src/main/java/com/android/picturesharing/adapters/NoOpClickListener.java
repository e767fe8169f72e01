package com.android.picturesharing.adapters;

import android.view.View;

/**
 * Takes clicks and does nothing, so a tap on the view has no effect.
 */
class NoOpClickListener implements View.OnClickListener {

    final ChatAdapter fragment;

    NoOpClickListener(ChatAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
