/*
 * Opens the profile of a contact tapped in the contact list, reading the contact's position from
 * the view's tag.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.PhoneContact;

class UserProfileClickListener implements android.view.View.OnClickListener {
    final ContactListAdapter adapter;

    UserProfileClickListener(ContactListAdapter contactlistadapter) {
        adapter = contactlistadapter;
    }

    @Override
    public void onClick(View view) {
        int pos = Integer.parseInt(view.getTag().toString());
        Log.e("pos", pos + " ..");
        // Skips contacts whose trimmed user id matches the signed-in user's saved id or equals
        // "0". Otherwise the id and name, both trimmed, go to OtherProfileFragment through the
        // adapter's showFragment.
        if (!((PhoneContact) adapter.items.get(pos)).getUserId().trim().equals(
                PrefsHelper
                        .getSavedUserId(adapter.activity)) && !((PhoneContact) adapter.items.get(pos)).getUserId().trim().equals("0")) {
            OtherProfileFragment otherProfile = new OtherProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("UserId", ((PhoneContact) adapter.items.get(pos)).getUserId()
                    .trim());
            bundle.putString("UserName", ((PhoneContact) adapter.items.get(pos)).getName()
                    .trim());
            adapter.showFragment(otherProfile, bundle);
        }
    }
}
