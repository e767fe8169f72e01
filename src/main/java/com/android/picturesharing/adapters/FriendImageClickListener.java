/*
 * Setting this listener on a view makes that view clickable, so taps there are consumed and do not
 * reach a parent.
 */
package com.android.picturesharing.adapters;

import android.view.View;

/**
 * Ignores clicks; the ChatAdapter is only stored.
 */
class FriendImageClickListener implements View.OnClickListener {
    final ChatAdapter host;

    FriendImageClickListener(ChatAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }
}
