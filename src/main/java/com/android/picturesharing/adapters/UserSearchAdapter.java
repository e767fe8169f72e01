/*
 * Backs a user search result list and moves from a tapped result to that user's profile. getView
 * fills each recycled row with a capitalized name, an optional status line and a profile
 * thumbnail. It tags the row views with their position and hooks a UserSearchClickListener onto
 * the header layout. That listener calls back into openFragment, which replaces the fragment in
 * containerId and adds a back-stack entry, and into hideKeyboard. Both catch and print any
 * exception.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.macktrack.R;

import java.util.ArrayList;

public class UserSearchAdapter extends BaseAdapter {

    Context context;
    ImageLoader imageLoader;

    /**
     * userIds, userNames and statuses are parallel lists indexed by row position; getCount follows
     * userNames.
     */
    ArrayList userIds;
    ArrayList userNames;
    private ArrayList statuses;

    Activity activity;
    int containerId;

    public UserSearchAdapter(Activity activity, Context context, ArrayList userId, ArrayList username, ArrayList status, int containerId) {
        userIds = userId;
        userNames = username;
        statuses = status;
        this.context = context;
        this.activity = activity;
        imageLoader = new ImageLoader(context, "USER");
        this.containerId = containerId;
    }
    /**
     * Hides the soft keyboard for the focused view's window; when nothing has focus,
     * getCurrentFocus returns null and the resulting exception is caught and printed.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The activity must be a support FragmentActivity; otherwise the cast fails, the exception is
     * printed and no fragment is shown.
     */
    final void openFragment(Fragment f, Bundle bundle) {
        try {
            Log.e("Fragment", "Fragment");
            android.support.v4.app.FragmentTransaction transaction = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            // The caller's bundle gains CONTAINER before becoming the fragment's arguments, so the
            // caller's own bundle is modified too.
            bundle.putInt("CONTAINER", containerId);
            f.setArguments(bundle);
            // Arguments run enter, exit, pop-enter, pop-exit; the pop pair plays when the
            // back-stack entry added below is popped.
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            transaction.replace(containerId, f);
            // With the back-stack entry, Back restores the replaced fragment instead of leaving
            // the screen.
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return userNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not user data; the parallel lists are read by that index instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserSearchViewHolder userSearchViewHolder;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.style_search_users_list, null);
            userSearchViewHolder = new UserSearchViewHolder(this);
            userSearchViewHolder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
            userSearchViewHolder.userNameText = (TextView) convertView.findViewById(R.id.txtUserName);
            userSearchViewHolder.userImage = (ImageView) convertView.findViewById(R.id.imgUserImage);
            userSearchViewHolder.statusText = (TextView) convertView.findViewById(R.id.txtStatus);
            // Keyed by the layout id so the holder survives the plain position tag set on the same
            // view next.
            convertView.setTag(R.layout.style_search_users_list, userSearchViewHolder);
        } else {
            userSearchViewHolder = (UserSearchViewHolder) convertView
                    .getTag(R.layout.style_search_users_list);
        }
        // Refreshed on every bind since a recycled row may now show a different position.
        convertView.setTag(position);

        userSearchViewHolder.headerLayout.setTag(position);
        userSearchViewHolder.userNameText.setTag(position);
        userSearchViewHolder.userImage.setTag(position);
        userSearchViewHolder.statusText.setTag(position);

        userSearchViewHolder.userNameText.setText("");
        userSearchViewHolder.userNameText.setText(AppUtils.capitalize(((String) userNames.get(position)).trim()));
        try {
            // Cleared first so a recycled row never keeps a previous user's status when this
            // user's status is blank.
            userSearchViewHolder.statusText.setText("");
            if (!((String) statuses.get(position)).trim().equals("")) {
                userSearchViewHolder.statusText.setText(AppUtils.capitalize(((String) statuses.get(position)).trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String imgUrl = "http://media.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim() + ((String) userIds.get(position)).trim() + ".png";
            // Overwrites this view's position tag with the URL; only the other row views keep the
            // position tag.
            userSearchViewHolder.userImage.setTag(imgUrl);
            imageLoader.displayImage(imgUrl, userSearchViewHolder.userImage, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh listener is attached on each bind; it reads the position from the header's tag.
        userSearchViewHolder.headerLayout.setOnClickListener(new UserSearchClickListener(this));
        return convertView;
    }
}
