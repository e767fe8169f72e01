/*
 * Shows users to tag, each taken from a HashMap with "userName", "trackerStatus" and "userId"
 * keys, as a row with a capitalized name and a thumbnail. A tap hands the row to
 * UserTagClickListener, which uses the adapter's mode to decide whether the user goes into the
 * comment screen's buffers or the direct feed's selection. Rows are recycled through a
 * UserTagHolder kept under the layout id.
 */
package com.android.picturesharing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserTagAdapter
        extends BaseAdapter {
    Context context;
    ImageLoader imageLoader;
    /**
     * Compared after trimming: "COMMENT" selects the comments screen, and any other value selects
     * the direct feed detail screen.
     */
    String mode;
    /**
     * A raw list of HashMaps; every value read from it is cast to String and trimmed.
     */
    ArrayList users;

    public UserTagAdapter(Context context, ArrayList users, String mode) {
        this.context = context;
        this.users = users;
        this.mode = mode;
        this.imageLoader = new ImageLoader(context, "USER");
    }

    @Override
    public int getCount() {
        // The count comes from the list size; rows do not need all keys, because each field binds
        // in its own try.
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the user's map.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserTagHolder holder;
        // The holder is stored under the layout id; the plain tag carries the row position
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.style_tag_users_list, null);
            holder = new UserTagHolder(this);
            holder.headerRow = ((RelativeLayout) convertView.findViewById(R.id.headerRaw));
            holder.nameText = ((TextView) convertView.findViewById(R.id.txtUserName));
            holder.userImage = ((ImageView) convertView.findViewById(R.id.imgUserImage));
            holder.statusText = ((TextView) convertView.findViewById(R.id.txtStatus));
            convertView.setTag(R.layout.style_tag_users_list, holder);
        } else {
            holder = (UserTagHolder) convertView.getTag(R.layout.style_tag_users_list);
        }
        // Row views are retagged with the current position on each bind, because recycled rows
        // keep old tags and the click listener parses the header's tag.
        convertView.setTag(Integer.valueOf(position));
        holder.headerRow.setTag(Integer.valueOf(position));
        holder.nameText.setTag(Integer.valueOf(position));
        holder.userImage.setTag(Integer.valueOf(position));
        holder.statusText.setTag(Integer.valueOf(position));
        try {
            // Clearing the name first means a row with a missing "userName", which throws at trim,
            // shows blank instead of the previous user's name.
            holder.nameText.setText("");
            holder.nameText.setText(AppUtils.capitalize(((String) ((HashMap) this.users.get(position)).get("userName")).trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The status text is filled but kept hidden, so it never shows in the row.
            holder.statusText.setVisibility(View.GONE);
            holder.statusText.setText("");
            holder.statusText.setText(((String) ((HashMap) this.users.get(position)).get("trackerStatus")).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String url = "http://ads.tracker-app.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()
                    + ((String) ((HashMap) this.users.get(position)).get("userId")).trim() + ".png";
            // The image's tag becomes its address, replacing the position tag set above.
            holder.userImage.setTag(url);
            this.imageLoader.displayImage(url, holder.userImage, 100, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the header row gets a listener, and a new one is created on every bind.
        holder.headerRow.setOnClickListener(new UserTagClickListener(this));
        return convertView;
    }
}
