/*
 * Binds a list of PhoneContact items to contact rows and reuses inflated rows through a
 * ContactViewHolder stored under a keyed tag. Each bind sets the capitalized name and loads an
 * avatar thumbnail whose address comes from the contact's user id. It then picks the button state:
 * hidden while the contact's count is zero (a CheckUserExistsTask is started for that row),
 * "Invite" when the user id is "0", and otherwise a label and background taken from the tracker
 * status. sendRequest runs a StatusUpdateTask whose result goes back through a TrackResultCallback
 * built with this adapter, the button and the row index. showFragment swaps a fragment into
 * containerId.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.macktrack.R;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.PhoneContact;
import com.android.picturesharing.tasks.StatusUpdateTask;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
    /**
     * Track status label
     */
    static String trackLabel = "Track";
    /**
     * Represents list of Contacts
     */
    ArrayList items;
    /**
     * Represents the Context
     */
    Context context;
    /**
     * Represents the Activity
     */
    Activity activity;
    /**
     * Id of the container view that showFragment replaces; it is also passed to each new fragment
     * as the "CONTAINER" argument.
     */
    int containerId;
    /**
     * One loader, created in the constructor with the "USER" tag, is shared by every row for
     * avatar thumbnails.
     */
    ImageLoader imageLoader;

  
    /**
     * The list is kept by reference, so getCount and getView read whatever it holds at call time;
     * code that changes it must call notifyDataSetChanged.
     */
    public ContactListAdapter(Activity activity, Context context,
                              ArrayList items, int containerId) {

        this.items = items;
        this.context = context;
        this.activity = activity;
        this.containerId = containerId;
        imageLoader = new ImageLoader(context, "USER");

    }
	
	/**
	 * Maps the trimmed status to a drawable: "0" and "2" give the blue button and "1" the green
	 * one. Any other value, or a null status that throws inside the try, returns 0, which
	 * setBackgroundResource treats as no background.
	 */
	private int getStatusBackground(String status) {
        int backgroundId = 0;
        try {
            if (status.trim().equals("0")) {
                backgroundId = R.drawable.round_corner_blue_button;
            } else if (status.trim().equals("1")) {
                backgroundId = R.drawable.round_corner_green_button;
            } else if (status.trim().equals("2")) {
                backgroundId = R.drawable.round_corner_blue_button;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgroundId;
    }

    /**
     * Writes containerId into the caller's bundle before attaching it, so the bundle must not be
     * null. A null bundle, or an activity that is not a FragmentActivity, throws and is only
     * logged. The replace goes on the back stack, so Back restores the previous fragment with the
     * reverse animations.
     */
    final void showFragment(Fragment fragment, Bundle bundle) {
        try {
            Log.e("Fragment", "Fragment");
            FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            bundle.putInt("CONTAINER", containerId);
            fragment.setArguments(bundle);
            ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            ft.replace(containerId, fragment);
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Sends the saved user id, the trimmed user id of the contact at position, the status and the
	 * action. If the position is out of range or the id is missing, it throws before any request
	 * is made and the error is only logged.
	 */
	final void sendRequest(Button followButton,String action,String status,int position) {
        try {
        	StatusUpdateTask task=new StatusUpdateTask(context, PrefsHelper.getSavedUserId(activity), 
                    ((PhoneContact) items.get(position)).getUserId().trim(),status ,action,new TrackResultCallback(this,followButton,position));
        	task.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Uses the same status codes as getStatusBackground: "0" gives "Pending", "1" gives "Tracking"
	 * and "2" gives "Track". Any other value, or null, gives an empty label.
	 */
	private String getStatusLabel(String status) {
        String statusLabel = "";
        try {
            if (status.trim().equals("0")) {
                statusLabel = "Pending";
            } else if (status.trim().equals("1")) {
                statusLabel = "Tracking";
            } else if (status.trim().equals("2")) {
                statusLabel = "Track";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusLabel;
    }
	/**
     * Shows a message when the Internet is not available
     */
    private void checkInternet() {
        // Only warns with a toast; the caller still goes on to start its network task.
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                MessageUtil.showToast(context, R.string.text_internet_notavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the Size of List
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the PhoneContact; code that needs the contact reads items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. Its holder is stored under
        // the layout id as the tag key, which leaves the plain tag free for the position set
        // below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.style_find_contacts_list, null);
            holder = new ContactViewHolder(ContactListAdapter.this);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
            holder.followButton = (Button) convertView.findViewById(R.id.btnFollowing);
            holder.name = (TextView) convertView.findViewById(R.id.txtUserName);
            holder.avatar = (ImageView) convertView.findViewById(R.id.imgUserImage);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(R.layout.style_find_contacts_list, holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag(R.layout.style_find_contacts_list);

        }
        // Recycled rows still carry the tags of the item they last showed, so every view is
        // retagged with the current position on each bind. The avatar's tag is replaced by the
        // image address further down.
        convertView.setTag(position);
        holder.layout.setTag(position);
        holder.followButton.setTag(position);
        holder.name.setTag(position);
        holder.avatar.setTag(position);
        holder.progress.setTag(position);

        try {
            // Tints the indeterminate spinner white by multiplying its drawable's colors.
            holder.progress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Cleared first so that a recycled row shows no stale name if the lookup below throws.
            holder.name.setText("");
            holder.name.setText(AppUtils.capitalize(((PhoneContact) items.get(position)).getName().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // This check runs on every bind, so while a contact's count stays zero, each time its
            // row scrolls back into view another CheckUserExistsTask starts.
            if (((PhoneContact) items.get(position)).getCount() == 0) {
                holder.followButton.setVisibility(View.GONE); 
                checkInternet();
                new CheckUserExistsTask(this, position).execute(new String[0]);
            } else if (((PhoneContact) items.get(position)).getUserId().trim().equals("0")) {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setText("Invite");
                holder.followButton.setBackgroundResource(R.drawable.round_corner_blue_button);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setText(getStatusLabel(((PhoneContact) items.get(position)).getTrackerStatus().trim()));
                holder.followButton.setBackgroundResource(getStatusBackground(((PhoneContact) items.get(position)).getTrackerStatus().trim()));   
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Builds the address from a fixed thumbnail prefix, the trimmed user id and ".png".
            // For example, user id "42" gives an address ending in "Thumb_ProfilePic_42.png".
            String url="http://ads.feedhost.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()+((PhoneContact) items.get(position)).getUserId().trim()+".png";
            holder.avatar.setTag(url);
            imageLoader.displayImage(url, holder.avatar, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // New listener objects are created on every bind, recycled rows included, and they replace
        // the ones set before.
        holder.layout.setOnClickListener(new UserProfileClickListener(ContactListAdapter.this));
        holder.followButton.setOnClickListener(new InviteClickListener(this, holder));
        return convertView;
    }

}
