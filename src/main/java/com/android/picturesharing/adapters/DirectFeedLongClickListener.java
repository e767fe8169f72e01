/*
 * Long-press handler that parses the row position from the view's tag and opens the delete
 * confirmation for that row.
 */
package com.android.picturesharing.adapters;

import android.view.View;

class DirectFeedLongClickListener implements View.OnLongClickListener {

    final DirectFeedAdapter adapter;

    DirectFeedLongClickListener(DirectFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());

        adapter.confirmDelete(position);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
