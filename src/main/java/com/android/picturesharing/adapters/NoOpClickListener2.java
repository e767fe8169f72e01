package com.android.picturesharing.adapters;

import android.view.View;

/**
 * Ignores clicks; the ChatAdapter is only stored.
 */
class NoOpClickListener2 implements View.OnClickListener {
    final ChatAdapter host;

    NoOpClickListener2(ChatAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }
}
