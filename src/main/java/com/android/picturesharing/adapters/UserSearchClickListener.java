/*
 * Opens another user's profile when a search result row is tapped, reading the row position from
 * the clicked view's tag. A row whose trimmed id equals the id saved in PrefsHelper does nothing.
 * Otherwise it passes the id and name to the adapter's openFragment and then hides the keyboard.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppUtil.PrefsHelper;

class UserSearchClickListener implements View.OnClickListener {

    final UserSearchAdapter userSearchAdapter;

    UserSearchClickListener(UserSearchAdapter userSearchAdapter) {
        this.userSearchAdapter = userSearchAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        Log.e("pos", position + " ..");
        if (!((String) userSearchAdapter.userIds.get(position)).trim().equals(PrefsHelper.getSavedUserId(userSearchAdapter.activity))) {
            OtherProfileFragment fragment = new OtherProfileFragment();
            Bundle bundle = new Bundle();
            // The id goes into the bundle untrimmed, while the name is trimmed.
            bundle.putString("UserId", (String) userSearchAdapter.userIds.get(position));
            bundle.putString("UserName", ((String) userSearchAdapter.userNames.get(position)).trim());
            userSearchAdapter.openFragment(fragment, bundle);
            // Runs only after the transaction commit has been requested.
            userSearchAdapter.hideKeyboard();
        }
    }
}
