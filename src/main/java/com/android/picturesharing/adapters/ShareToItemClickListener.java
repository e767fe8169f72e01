/*
 * Toggles a user in or out of the share selection held in ActivityShareTo's static list, and
 * updates this row's check icon and the shared selection counter. The list is shared across rows
 * and screens, so it persists as long as ActivityShareTo keeps it.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.Activity.ActivityShareTo;
import com.macktrack.R;

class ShareToItemClickListener implements View.OnClickListener {
    final ShareToAdapter adapter;
    final ShareToHolder holder;

    ShareToItemClickListener(ShareToAdapter adapter, ShareToHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        if (ActivityShareTo.selectedUsers.contains(((String) this.adapter.userIds.get(position)).trim())) {
            // Removal uses the index of the trimmed id, so only its first occurrence is removed;
            // the add branch checks contains first, so it never adds a duplicate.
            ActivityShareTo.selectedUsers.remove(ActivityShareTo.selectedUsers.indexOf(((String) this.adapter.userIds.get(position)).trim()));
            this.holder.checkIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
            // The counter shows the list size, for example "2 Selected" after two users are
            // picked.
            ActivityShareTo.userSelectedText.setText(ActivityShareTo.selectedUsers.size() + " Selected");
            return;
        }
        this.holder.checkIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
        ActivityShareTo.selectedUsers.add(((String) this.adapter.userIds.get(position)).trim());
        ActivityShareTo.userSelectedText.setText(ActivityShareTo.selectedUsers.size() + " Selected");
    }
}
