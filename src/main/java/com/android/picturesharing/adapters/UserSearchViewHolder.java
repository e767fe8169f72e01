/*
 * Caches the four views of one search row so getView can reuse a recycled row without repeating
 * findViewById, and keeps the adapter that created it.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserSearchViewHolder {

    RelativeLayout headerLayout;
    TextView userNameText;
    ImageView userImage;
    TextView statusText;
    final UserSearchAdapter owner;

    UserSearchViewHolder(UserSearchAdapter userSearchAdapter) {
        owner = userSearchAdapter;
    }
}
