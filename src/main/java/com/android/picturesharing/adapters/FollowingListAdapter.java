/*
 * Fills a list of followed users. Each row shows the capitalized name, a profile thumbnail built
 * from the user id, and a button whose text and background come from the row's status code. Rows
 * are inflated once and keep their FollowingHolder under the layout id, while each view's plain
 * tag carries the current position for the click listeners. Those listeners are created with this
 * adapter. openFragment shows a fragment in the container with animations and a back-stack entry,
 * and requestTrack starts a StatusUpdateTask whose FollowingListTrackCallback updates the tapped
 * button.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.tasks.StatusUpdateTask;
import com.macktrack.R;

import java.util.ArrayList;

/**
 * Following list backed by three parallel lists indexed by row. getCount uses userNames, so
 * userIds and statuses must be at least as long. Unlike FollowersAdapter, there is no long-press
 * untrack.
 */
public class FollowingListAdapter
        extends BaseAdapter {
    /**
     * Used to inflate rows and to build the image loader and the status task.
     */
    Context context;
    /**
     * Built in the constructor with "USER" as its second argument and shared by every row.
     */
    ImageLoader imageLoader;
    /**
     * Raw list. Each entry is cast to String and trimmed, and a failing cast in getView is caught
     * and printed.
     */
    private ArrayList statuses;
    /**
     * Must equal getStatusText's text for "2", or the button never sends a track request.
     */
    static String trackLabel;
    ArrayList<String> userIds;
    ArrayList<String> userNames;
    /**
     * Cast to FragmentActivity in openFragment and used to read the saved user id.
     */
    Activity activity;
    /**
     * Layout id of the view that openFragment replaces; it is also passed to the new fragment
     * under CONTAINER.
     */
    int container;

    static {
        trackLabel = "Track";
    }

    /**
     * The lists are kept by reference, so changes made to them later appear when rows are next
     * bound.
     */
    public FollowingListAdapter(Activity activity, Context context, ArrayList userIds, ArrayList userNames, ArrayList statuses, int container) {
        this.userIds = userIds;
        this.userNames = userNames;
        this.statuses = statuses;
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.imageLoader = new ImageLoader(context, "USER");
    }

    // Status codes: "0" pending, "1" tracking, "2" not tracked
    private int getButtonBackground(String status) {
        // "0" and "2" give blue, "1" green; any other value, or null, gives 0, clearing the
        // background.
        int background = R.drawable.round_corner_blue_button;
        try {
            if (status.trim().equals("0")) {
                return background;
            }
            if (status.trim().equals("1")) {
                background = R.drawable.round_corner_green_button;
                return background;
            }
            if (status.trim().equals("2")) {
                background = R.drawable.round_corner_blue_button;
                return background;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * An unknown status or null gives "", leaving the button blank.
     */
    private String getStatusText(String status) {
        String text = "";
        try {
            if (status.trim().equals("0")) {
                text = "Pending";
            } else if (status.trim().equals("1")) {
                text = "Tracking";
            } else if (status.trim().equals("2")) {
                text = "Track";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Replaces the container's fragment using the four custom animations and records the step on
     * the back stack.
     */
    final void openFragment(Fragment fragment, Bundle bundle) {
        // An exception skips the remaining steps; it is printed, not rethrown.
        try {
            Log.e("Fragment", "Fragment");
            // A ClassCastException is thrown here if the activity is not a FragmentActivity.
            FragmentTransaction transaction = ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
            // Overwrites any CONTAINER value already in the caller's bundle.
            bundle.putInt("CONTAINER", this.container);
            fragment.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            transaction.replace(this.container, fragment);
            // A null name adds an unnamed back-stack entry, so Back undoes this replace.
            transaction.addToBackStack(null);
            // commit only schedules the transaction, so the fragment is not attached yet when this
            // method returns.
            transaction.commit();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the saved user id first and the row's user id second; the result updates the given
     * button.
     */
    final void requestTrack(Button button, String action, String status, int position) {
        try {
            // execute passes no arguments, because the task gets everything through its
            // constructor. An out-of-range position or a null id throws before the task starts and
            // is only printed.
            new StatusUpdateTask(this.context, PrefsHelper.getSavedUserId(this.activity), this.userIds.get(position).trim(), status, action, new FollowingListTrackCallback(this, button)).execute(new String[0]);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return this.userNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not any of the row's data.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot, not a particular user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowingHolder holder;
        // The holder is stored under the layout id; the plain tag carries the row position
        if (convertView == null) {
            // With a null parent, the root's layout parameters from the XML are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.style_following_list, null);
            holder = new FollowingHolder(this);
            holder.headerRow = ((RelativeLayout) convertView.findViewById(R.id.headerRaw));
            holder.followingButton = ((Button) convertView.findViewById(R.id.btnFollowing));
            holder.nameText = ((TextView) convertView.findViewById(R.id.txtUserName));
            holder.userImage = ((ImageView) convertView.findViewById(R.id.imgUserImage));
            convertView.setTag(R.layout.style_following_list, holder);
        } else {
            holder = (FollowingHolder) convertView.getTag(R.layout.style_following_list);
        }
        // The position tags are set again on every bind, because a recycled row still carries its
        // earlier position.
        convertView.setTag(Integer.valueOf(position));
        holder.headerRow.setTag(Integer.valueOf(position));
        holder.followingButton.setTag(Integer.valueOf(position));
        holder.nameText.setTag(Integer.valueOf(position));
        holder.userImage.setTag(Integer.valueOf(position));
        // Cleared first so a recycled row never keeps an old name.
        holder.nameText.setText("");
        // Names are trimmed before capitalizing, so userNames entries must be non-null.
        holder.nameText.setText(AppUtils.capitalize(this.userNames.get(position).trim()));
        try {
            // Both helpers read the same trimmed entry, so text and colour match. For example,
            // status " 1 " gives "Tracking" on green, and "2" gives "Track" on blue.
            holder.followingButton.setText(getStatusText(((String) this.statuses.get(position)).trim()));
            holder.followingButton.setBackgroundResource(getButtonBackground(((String) this.statuses.get(position)).trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The thumbnail name is the trimmed user id plus ".png" after a fixed prefix, so user
            // id " 17 " ends in _17.png.
            String url = "http://ads.tracker-app.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()
                    + this.userIds.get(position).trim() + ".png";
            // From here the image view's tag is the URL, not the position.
            holder.userImage.setTag(url);
            this.imageLoader.displayImage(url, holder.userImage, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are recreated on each bind and read the position from the view tag when fired.
        holder.headerRow.setOnClickListener(new FollowingClickListener(this));
        // Unlike the header listener, the button listener also gets the holder, so it can reach
        // the row's views.
        holder.followingButton.setOnClickListener(new FollowingButtonClickListener(this, holder));
        return convertView;
    }
}
