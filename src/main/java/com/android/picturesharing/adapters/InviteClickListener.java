/*
 * Handles the action button on a contact row and chooses what to do from the button's current
 * label. "Invite", matched exactly, opens the messaging app with the contact's number and a
 * prefilled invitation. The adapter's trackLabel, matched ignoring case, sends a track request for
 * that position. Any other label does nothing.
 */
package com.android.picturesharing.adapters;

import android.content.Intent;
import android.view.View;

import com.android.picturesharing.model.PhoneContact;

class InviteClickListener implements android.view.View.OnClickListener {
    final ContactViewHolder holder;
    final ContactListAdapter adapter;

    InviteClickListener(ContactListAdapter contactlistadapter,
                        ContactViewHolder contactviewholder) {
        adapter = contactlistadapter;
        holder = contactviewholder;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set on the tapped view and indexes adapter.items.
        int pos = Integer.parseInt(v.getTag().toString());
        if (holder.followButton.getText().toString().trim().equals("Invite")) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", ""
                    + ((PhoneContact) adapter.items.get(pos)).getPhoneNumber().trim());
            smsIntent.putExtra("sms_body",
                    "Hey I am on PhotoLink Mobile App, check it out.");
            adapter.activity.startActivity(smsIntent);
        } else if (holder.followButton.getText().toString().trim()
                .equalsIgnoreCase(ContactListAdapter.trackLabel)) {
            adapter.sendRequest(holder.followButton, "trackUser", "0", pos);

        }
    }
}
