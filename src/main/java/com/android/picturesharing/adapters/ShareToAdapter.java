/*
 * Lists users as rows in a share-to picker, each with a capitalized name, a profile thumbnail
 * built from the user id, and a check or uncheck icon. The icon depends on whether that id is in
 * ActivityShareTo's static selectedUsers collection. getView inflates or recycles a row, caches
 * its views in a ShareToHolder and tags them with the row position. It then attaches a
 * ShareToItemClickListener, given that holder, to the row's header layout.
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

import com.android.picturesharing.Activity.ActivityShareTo;
import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.macktrack.R;

import java.util.ArrayList;

public class ShareToAdapter extends BaseAdapter {

    Context context;
    ImageLoader imageLoader;

    /**
     * Parallel to userNames, so entry i of each list describes the same user; getCount follows
     * userNames, so userIds needs at least as many entries.
     */
    ArrayList userIds;
    private ArrayList userNames;

    public ShareToAdapter(Context context, ArrayList userId, ArrayList username) {
        userIds = userId;
        userNames = username;
        this.context = context;
        imageLoader = new ImageLoader(context, "USER");
    }

    @Override
    public int getCount() {
        return userNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than user data, so callers look up userIds or
        // userNames by that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShareToHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.style_share_to, null);
            holder = new ShareToHolder(this);
            holder.headerRow = (RelativeLayout) convertView
                    .findViewById(R.id.headerRaw);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.txtFullName);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.txtUserName);
            holder.userImage = (ImageView) convertView
                    .findViewById(R.id.imgUserImage);

            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.imgSelect);
            // The holder is stored under the layout id as key so it does not collide with the
            // plain position tag set on the same view below.
            convertView.setTag(R.layout.style_share_to, holder);
        } else {
            holder = (ShareToHolder) convertView
                    .getTag(R.layout.style_share_to);
        }
        // Position tags are rewritten on every bind because a recycled row now stands for a
        // different position.
        convertView.setTag(position);

        holder.headerRow.setTag(position);
        holder.nameText.setTag(position);
        holder.userImage.setTag(position);
        holder.checkIcon.setTag(position);
        holder.statusText.setTag(position);

        holder.nameText.setText("");
        holder.nameText.setText(AppUtils.capitalize(((String) userNames.get(position)).trim()));

        try {
            // The user id is trimmed and placed between the fixed thumbnail prefix and ".png", one
            // URL per user.
            String imgUrl = "http://media.example/uploads/ProfilePicture/Thumb_ProfilePic_"
                    .trim() + ((String) userIds.get(position)).trim() + ".png";
            // This replaces the image view's position tag with the URL, so from here on that
            // view's tag holds the URL, not the position.
            holder.userImage.setTag(imgUrl);
            imageLoader.displayImage(imgUrl, holder.userImage, 100,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With a null or empty selection, each rendered row shows unchecked and resets the
            // shared counter label to "0 Selected"; the catch also covers a null label.
            if (ActivityShareTo.selectedUsers != null && ActivityShareTo.selectedUsers.size() > 0) {
                if (ActivityShareTo.selectedUsers.contains(((String) userIds.get(position)).trim())) {
                    holder.checkIcon
                            .setBackgroundResource(R.drawable.add_to_map_check_icon);
                } else {
                    holder.checkIcon
                            .setBackgroundResource(R.drawable.add_to_map_uncheck_icon);

                }
            } else {
                holder.checkIcon
                        .setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
                ActivityShareTo.userSelectedText.setText("0 Selected");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener carrying this row's holder is created on each bind.
        holder.headerRow.setOnClickListener(new ShareToItemClickListener(this, holder));
        return convertView;
    }
}
