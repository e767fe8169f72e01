/*
 * Binds a list of suggested users from three parallel lists that share one index: userIds,
 * userNames and statuses. The row count comes from userNames. Each row shows the capitalized name,
 * an avatar fetched by user id, and a button whose label and background come from the row's status
 * code. Row taps go to FollowingProfileClickListener and button taps go to
 * FollowingTrackClickListener. trackUser sends a StatusUpdateTask and hands the button to a
 * FollowingTrackCallback. openFragment pushes a fragment into containerId with back-stack support.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.tasks.StatusUpdateTask;
import com.macktrack.R;

import java.util.ArrayList;

public class SuggestedUsersAdapter extends BaseAdapter {
    Activity activity;
    ArrayList userNames;
    ArrayList userIds;
    private ArrayList statuses;
    /**
     * This is the view id that openFragment replaces. It is also passed to the new fragment under
     * "CONTAINER".
     */
    int containerId;
    Context context;
    ImageLoader imageLoader;
    static String trackLabel = "Track";

    public SuggestedUsersAdapter(Activity hostActivity, Context ctx,
                            ArrayList ids, ArrayList names, ArrayList statusList, int i) {
        userNames = names;
        userIds = ids;
        statuses = statusList;
        context = ctx;
        activity = hostActivity;
        containerId = i;
        imageLoader = new ImageLoader(ctx, "USER");
    }

    /**
     * Maps a status code to a button drawable: "0" and "2" give the blue one, and "1" gives the
     * green one. Any other code returns 0, as does a null, which throws and is logged.
     * setBackgroundResource(0) then clears the background.
     */
    private int getStatusColor(String s) {
        int i = 0;
        try {
            if (s.trim().equals("0")) {
                i = R.drawable.round_corner_blue_button;
            } else if (s.trim().equals("1")) {
                i = R.drawable.round_corner_green_button;
            } else if (s.trim().equals("2")) {
                i = R.drawable.round_corner_blue_button;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * Stores containerId in the caller's bundle under "CONTAINER", then swaps the fragment into
     * that view with slide animations. The change is added to the back stack, so Back restores the
     * previous screen. A host that is not a FragmentActivity, or a null bundle, throws, and the
     * failure is only logged.
     */
    final void openFragment(Fragment fragment, Bundle bundle) {
        try {
            Log.e("Fragment", "Fragment");
            android.support.v4.app.FragmentTransaction fragmentTransaction = ((android.support.v4.app.FragmentActivity) activity)
                    .getSupportFragmentManager().beginTransaction();
            bundle.putInt("CONTAINER", containerId);
            fragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in,
                    R.anim.trans_left_out, R.anim.trans_right_in,
                    R.anim.trans_right_out);
            fragmentTransaction.replace(containerId, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Sends a StatusUpdateTask from the saved user to the user at row i, with the given status and
     * action. The callback gets the button so it can update it when the task returns. An index out
     * of range is caught and logged before any request is made.
     */
    final void trackUser(Button button, String action, String status, int i) {
        try {
            StatusUpdateTask statusupdatetask = new StatusUpdateTask(
                    context, PrefsHelper.getSavedUserId(activity),
                    ((String) userIds.get(i)).trim(), status, action,
                    new FollowingTrackCallback(this, button));
            statusupdatetask.execute(new String[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Uses the same codes as getStatusColor: "0" reads Pending, "1" Tracking and "2" Track.
     * Anything else gets an empty label.
     */
    private String getStatusText(String s) {
        String text = "";
        try {
            if (s.trim().equals("0")) {
                text = "Pending";
            } else if (s.trim().equals("1")) {
                text = "Tracking";
            } else if (s.trim().equals("2")) {
                text = "Track";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return text;
    }

    @Override
    public int getCount() {
        // userIds and statuses must be at least this long, or binding a row throws.
        return userNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the user. Callers look the data up in the lists by that
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FollowingViewHolder holder = null;
        View rowView = view;
        // Only a new row inflates and looks up its views. A recycled row reuses the holder stored
        // under the layout-id key.
        if (view == null) {
            LayoutInflater layoutinflater = LayoutInflater.from(context);
            rowView = layoutinflater.inflate(
                    R.layout.style_following_list, null);
            holder = new FollowingViewHolder(this);
            holder.layout = (RelativeLayout) rowView
                    .findViewById(R.id.headerRaw);
            holder.followButton = (Button) rowView
                    .findViewById(R.id.btnFollowing);
            holder.name = (TextView) rowView.findViewById(R.id.txtUserName);
            holder.avatar = (ImageView) rowView.findViewById(R.id.imgUserImage);
            // the holder is kept under the layout id because the plain tag holds the position
            rowView.setTag(R.layout.style_following_list, holder);
        } else {
            holder = (FollowingViewHolder) rowView
                    .getTag(R.layout.style_following_list);
        }
        // Every view's plain tag holds the position so that click listeners can read the row back.
        // The avatar's tag is replaced by its URL below.
        rowView.setTag(i);
        holder.layout.setTag(i);
        holder.followButton.setTag(i);
        holder.name.setTag(i);
        holder.avatar.setTag(i);

        holder.name.setText("");
        holder.name
                .setText(AppUtils.capitalize(((String) userNames.get(i)).trim()));

        // If the status is missing or null, the error is logged and the button keeps whatever
        // label and background the recycled row had.
        try {
            holder.followButton.setText(getStatusText(((String) statuses.get(i))
                    .trim()));
            holder.followButton.setBackgroundResource(getStatusColor(
                    ((String) statuses.get(i)).trim()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The avatar URL is the trimmed user id between a fixed prefix and ".png". For id " 42
            // " it ends in Thumb_ProfilePic_42.png.
            String string = "http://ads.photolink.example/uploads/ProfilePicture/Thumb_ProfilePic_"
                    .trim() + ((String) userIds.get(i)).trim() + ".png";
            holder.avatar.setTag(string);
            imageLoader.displayImage(string, holder.avatar,
                    100, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fresh listeners are attached on every bind. They take the position from the tags, not
        // from this call.
        holder.layout.setOnClickListener(new FollowingProfileClickListener(this));
        holder.followButton.setOnClickListener(new FollowingTrackClickListener(this, holder));

        return rowView;
    }
}
