/*
 * Binds three parallel lists (user ids, names and track statuses, all indexed by row position) to
 * follower rows. Each row shows a capitalized name, a status button and a thumbnail whose address
 * is built from the user id. Tapping a row opens that user's profile, tapping a "Track" button
 * sends a track request, and the list owner can long-press to untrack, which goes through a
 * dialog, a background task and UntrackCallback. UntrackCallback then removes the same index from
 * all three lists. The lists must stay the same length, because getCount uses only the names.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.app.AlertDialog;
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

public class FollowersAdapter
        extends BaseAdapter {
    /**
     * Passed to the inflater, the image loader and the status tasks.
     */
    Context context;
    /**
     * The user whose follower list is shown; long-press untracking is allowed only when it equals
     * the saved user id.
     */
    String currentUserId;
    ImageLoader imageLoader;
    /**
     * Status codes per row; getStatusText and getButtonBackground map them to a label and a color.
     */
    ArrayList<String> statuses;
    ArrayList<String> userIds;
    ArrayList<String> userNames;
    /**
     * Used for the saved user id, the dialog and the fragment manager; openFragment casts it to
     * FragmentActivity.
     */
    Activity activity;
    /**
     * The view id whose contents openFragment replaces; it is also handed to the new fragment as
     * "CONTAINER".
     */
    int container;

    /**
     * The lists are kept by reference, not copied, so the removals made by UntrackCallback change
     * the caller's lists too.
     */
    public FollowersAdapter(Activity activity, Context context, ArrayList userIds, ArrayList userNames, ArrayList statuses, int container, String currentUserId) {
        this.userIds = userIds;
        this.userNames = userNames;
        this.statuses = statuses;
        this.currentUserId = currentUserId;
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.imageLoader = new ImageLoader(context, "USER");
    }

    // Status codes: "0" pending, "1" tracking, "2" not tracked
    private int getButtonBackground(String status) {
        // "0" and "2" share the blue background and only "1" is green, so color alone does not
        // tell pending from untracked.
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
        }
        // Any other status returns 0, and passing 0 to setBackgroundResource removes the button's
        // background.
        return 0;
    }

    private String getStatusText(String status) {
        // An unknown status gives an empty label, and such a button never matches "Track", so
        // tapping it does nothing.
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
     * Replaces the container's contents with the fragment and puts the swap on the back stack, so
     * Back returns to this list. Any failure, such as an activity that is not a FragmentActivity,
     * is printed and ignored.
     */
    final void openFragment(Fragment fragment, Bundle bundle) {
        try {
            Log.e("Fragment", "Fragment");
            FragmentTransaction transaction = ((FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
            // This writes into the caller's bundle before it is attached as the fragment's
            // arguments.
            bundle.putInt("CONTAINER", this.container);
            fragment.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            transaction.replace(this.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background status task from the saved user to the row's user; when it completes,
     * FollowerTrackCallback relabels the given button.
     */
    final void requestTrack(Button button, String action, String status, int position) {
        try {
            new StatusUpdateTask(this.context, PrefsHelper.getSavedUserId(this.activity), this.userIds.get(position).trim(), status, action, new FollowerTrackCallback(this, button)).execute(new String[0]);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends status "2" with action "trackUser", with the ids in the opposite order from
     * requestTrack: the follower's id comes first and the saved user's id second. UntrackCallback
     * drops the row only if the task reports success.
     */
    void untrackUser(int position) {
        try {
            new StatusUpdateTask(this.context, this.userIds.get(position).trim(), PrefsHelper.getSavedUserId(this.activity), "2", "trackUser", new UntrackCallback(this, position)).execute(new String[0]);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons close the dialog; only OK goes on to untrackUser for the row captured here.
     */
    protected void confirmUntrack(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.text_confirm_untrack);
        builder.setPositiveButton(R.string.button_ok, new UntrackConfirmListener(this, position));
        builder.setNegativeButton(R.string.button_cancel, new UntrackCancelListener(this));
        builder.show();
    }

    @Override
    public int getCount() {
        // The row count comes from the names list alone, so the ids and statuses lists need at
        // least as many entries.
        return this.userNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the row's data.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowerHolder holder;
        // The holder is stored under the layout id; the plain tag carries the row position
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout parameters come from the
            // ListView when the row is attached.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.style_followers_list, null);
            holder = new FollowerHolder(this);
            holder.headerRow = ((RelativeLayout) convertView.findViewById(R.id.headerRaw));
            holder.followButton = ((Button) convertView.findViewById(R.id.btnFollow));
            holder.nameText = ((TextView) convertView.findViewById(R.id.txtUserName));
            holder.userImage = ((ImageView) convertView.findViewById(R.id.imgUserImage));
            convertView.setTag(R.layout.style_followers_list, holder);
        } else {
            holder = (FollowerHolder) convertView.getTag(R.layout.style_followers_list);
        }
        // Every view that gets a listener is retagged with the current position, because a
        // recycled row still carries the tag of the row it showed before.
        convertView.setTag(Integer.valueOf(position));
        holder.headerRow.setTag(Integer.valueOf(position));
        holder.followButton.setTag(Integer.valueOf(position));
        holder.nameText.setTag(Integer.valueOf(position));
        holder.userImage.setTag(Integer.valueOf(position));
        // Each status step is in its own try, so a missing status leaves the button unchanged
        // while the name and image still bind.
        holder.nameText.setText("");
        holder.nameText.setText(AppUtils.capitalize(this.userNames.get(position).trim()));
        try {
            holder.followButton.setText(getStatusText(this.statuses.get(position).trim()));
            holder.followButton.setBackgroundResource(getButtonBackground(this.statuses.get(position).trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String url = "http://ads.tracker-app.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()
                    + this.userIds.get(position).trim() + ".png";
            // This replaces the position tag on the image with its address; no listener reads the
            // image's tag as a position.
            holder.userImage.setTag(url);
            this.imageLoader.displayImage(url, holder.userImage, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New listener objects are created on every bind; the button listener keeps this holder so
        // it can read the button's current text.
        holder.headerRow.setOnLongClickListener(new FollowerLongClickListener(this));
        holder.headerRow.setOnClickListener(new FollowerClickListener(this));
        holder.followButton.setOnClickListener(new FollowerButtonClickListener(this, holder));
        return convertView;
    }
}
