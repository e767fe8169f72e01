/*
 * Opens another user's profile when the content area of a news row is clicked. The row index comes
 * from the clicked view's tag, which NewsListAdapter.getView sets. Navigation happens only for
 * rows of kind "0" whose user id differs from the saved login id. Such a click passes the id,
 * trimmed name and position to the adapter's openFragment.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.Activity.OtherProfileFragment;

class NewsHeaderClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;

    NewsHeaderClickListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());
        if (((String) this.adapter.itemKinds.get(position)).trim().equals("0") && (!((String) this.adapter.userIds
                .get(position)).trim().equals(PrefsHelper.getSavedUserId(this.adapter.activity)))) {
            OtherProfileFragment profileFragment = new OtherProfileFragment();
            Bundle b = new Bundle();
            // The id is passed untrimmed, unlike the name and the comparison above.
            b.putString("UserId", (String) this.adapter.userIds.get(position));
            b.putString("UserName", ((String) this.adapter.userNames.get(position)).trim());
            b.putInt("Position", position);
            this.adapter.openFragment(profileFragment, b);
        }
    }
}
