/*
 * Long-press handler that reads the row index from the view's tag, which must parse as a decimal
 * integer, and asks the adapter to confirm deleting that row.
 */
package com.android.picturesharing.adapters;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final MessageUsersAdapter adapter;

    ItemLongClickListener(MessageUsersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        this.adapter.confirmDelete(position);
        // Returning false leaves the long press unconsumed, so other handling of the event can
        // still run.
        return false;
    }
}
