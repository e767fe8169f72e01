/*
 * Backs the direct feed list with nine parallel lists, one entry per feed at the same index, and
 * binds each row to a name, relative upload time, avatar and a body chosen by feed type. A tap on
 * the header opens ActivityDirectFeedDetail with the row packed by createFeedDetail. A long press
 * leads to confirmDelete, whose OK starts DeleteDirectFeedTask, and that task calls removeFeed
 * once the server confirms. Positions travel as view tags, and the task reads feedIds, context and
 * activity directly.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.model.SerializableMap;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Direct feed adapter implementation<br>
 * Manages direct feed listing & manipulation
 */
public class DirectFeedAdapter extends BaseAdapter {

    // Member variables
    ArrayList feedIds;
    /**
     * feedIds, context, activity and containerId are package-private because the listeners and
     * DeleteDirectFeedTask read them directly; the other lists are private and reached only
     * through createFeedDetail, removeFeed and getView.
     */
    Context context;
    Activity activity;
    private ArrayList userNames;
    private ArrayList userIds;
    private ArrayList uploadTimes;
    private ArrayList colorCodes;
    private ArrayList captions;
    private ArrayList squawkStatuses;
    private ArrayList feedTypes;
    private ArrayList userLists;

    private ImageLoader imageLoader;

    /**
     * Holds the map built by the last successful createFeedDetail call; it stays set between
     * calls.
     */
    private SerializableMap feedDetail = null;

    /**
     * Passed unchanged to the detail screen under the "CONTAINER" extra.
     */
    int containerId;

    /**
     * Constructor for direct feed adapters
     *
     * @param context
     *            the context
     * @param activity
     *            the activity
     * @param feedIds
     *            list of feed ids
     * @param captions
     *            list of captions
     * @param squawkStatuses
     *            list of squawk statuses
     * @param colorCodes
     *            list of color codes
     * @param feedTypes
     *            list of feed types
     * @param userIds
     *            list of user ids
     * @param userNames
     *            list of user names
     * @param uploadTimes
     *            list of upload times
     * @param userLists
     *            list of user lists
     * @param containerId
     *            container id
     */
    public DirectFeedAdapter(Context context, Activity activity, ArrayList feedIds, ArrayList captions, ArrayList squawkStatuses,
                             ArrayList colorCodes, ArrayList feedTypes, ArrayList userIds, ArrayList userNames, ArrayList uploadTimes,
                             ArrayList userLists, int containerId) {

        this.context = context;
        this.activity = activity;
        // Lists are stored by reference, not copied, so removeFeed shrinks the caller's lists as
        // well.
        this.feedIds = feedIds;
        this.captions = captions;
        this.squawkStatuses = squawkStatuses;
        this.colorCodes = colorCodes;
        this.feedTypes = feedTypes;
        this.userIds = userIds;
        this.userNames = userNames;
        this.uploadTimes = uploadTimes;
        this.userLists = userLists;
        this.containerId = containerId;

        // Image loader instance creation
        imageLoader = new ImageLoader(context, "USER");
    }

    /**
     * Check whether the device is connected to network
     */
    final void checkInternet() {

        try {

            // Only warns with a toast; callers go on to start their request whether or not a
            // network is present.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                MessageUtil.showToast(context, R.string.text_internet_notavailable);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialog loading for delete feed
     *
     * @param position
     *            the position of item
     */
    final void confirmDelete(final int position) {

        // Prepare dialog to display
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // OK starts the delete for this position through ConfirmDeleteListener, while Cancel only
        // dismisses.
        dialogBuilder.setTitle(R.string.app_name);
        dialogBuilder.setMessage(R.string.text_confirm_delete_feed);

        // Method call to handle click action for ok
        dialogBuilder.setPositiveButton(R.string.button_ok, new ConfirmDeleteListener(this, position));

        // Set cancel listener
        dialogBuilder.setNegativeButton(R.string.button_cancel, new DirectCancelListener(this));

        // Show dialog
        dialogBuilder.show();
    }

    /**
     * Creates feed object to send through intent
     *
     * @param position
     *            the position of list item
     * @return the map with feed data
     */
    final SerializableMap createFeedDetail(int position) {

        // All nine lists are read at position under fixed keys, so every list must hold an entry
        // at that index.
        HashMap map = new HashMap();

        try {

            map.put("feedId", feedIds.get(position));
            map.put("feedCaption", captions.get(position));
            map.put("squawkStatus", squawkStatuses.get(position));
            map.put("colorCode", colorCodes.get(position));
            map.put("feedType", feedTypes.get(position));
            map.put("userId", userIds.get(position));
            map.put("userName", userNames.get(position));
            map.put("feedUploadedon", uploadTimes.get(position));
            map.put("userList", userLists.get(position));

            // If any lookup throws, the exception is printed and the map from an earlier call, or
            // null if there was none, is returned instead.
            feedDetail = new SerializableMap(map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return feedDetail;
    }

    /**
     * Method used to remove deleted feed
     *
     * @param position
     *            the position of list item to delete
     */
    final void removeFeed(int position) {

        try {

            // The same index is removed from all nine lists to keep them aligned; e.g. removing 1
            // from five feeds leaves four, with the former index 2 now at 1.
            feedIds.remove(position);
            captions.remove(position);
            squawkStatuses.remove(position);
            colorCodes.remove(position);
            feedTypes.remove(position);
            userIds.remove(position);
            userNames.remove(position);
            uploadTimes.remove(position);
            userLists.remove(position);

            // Makes the list rebind, which also rewrites the position tags so later clicks point
            // at the shifted rows.
            notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Count follows feedIds; getView reads the other lists at the same positions.
        return feedIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the feed.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DirectFeedViewHolder itemHolder = null;

        // Inflates only when no recycled view is offered; the holder sits under a keyed tag so the
        // plain tag can carry the position.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.style_direct_list, null);

            itemHolder = new DirectFeedViewHolder(this);
            itemHolder.header = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
            itemHolder.time = (TextView) convertView.findViewById(R.id.txtTime);
            itemHolder.userName = (TextView) convertView.findViewById(R.id.txtUserName);
            itemHolder.avatar = (ImageView) convertView.findViewById(R.id.imgUserImage);
            itemHolder.feedImage = (ImageView) convertView.findViewById(R.id.imgFeed);
            itemHolder.squawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk);
            itemHolder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo);
            itemHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage);
            itemHolder.squawkText = (TextView) convertView.findViewById(R.id.txtSquawk);
            itemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading);
            convertView.setTag(R.layout.style_direct_list, itemHolder);
        } else {
            itemHolder = (DirectFeedViewHolder) convertView.getTag(R.layout.style_direct_list);
        }

        // Recycled rows still hold the previous position, so every child is retagged; the click
        // and long-click listeners parse the header's tag.
        convertView.setTag(position);
        itemHolder.header.setTag(position);
        itemHolder.userName.setTag(position);
        itemHolder.avatar.setTag(position);
        itemHolder.time.setTag(position);
        itemHolder.feedImage.setTag(position);
        itemHolder.squawkLayout.setTag(position);
        itemHolder.videoLayout.setTag(position);
        itemHolder.imageLayout.setTag(position);
        itemHolder.squawkText.setTag(position);

        itemHolder.userName.setText("");
        // The trimmed user name is passed through AppUtils.capitalize before display.
        itemHolder.userName.setText(AppUtils.capitalize(((String) userNames.get(position)).trim()));

        itemHolder.time.setText("");
        itemHolder.time.setText(TimeAgoFormatter.formatTimeAgo(((String) uploadTimes.get(position)).trim()));

        try {
            // The avatar URL appends the trimmed user id and ".png" to a fixed profile-thumbnail
            // base; setting it as the tag replaces the avatar's position tag.
            String url = "http://backend.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()
                    + ((String) userIds.get(position)).trim() + ".png";
            itemHolder.avatar.setTag(url);
            imageLoader.displayImage(url, itemHolder.avatar, 100, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Feed image
        // Check whether the feed is a squawk
        if (((String) feedTypes.get(position)).trim().equals("2")) {

            try {

                itemHolder.squawkLayout.setVisibility(View.VISIBLE);
                itemHolder.imageLayout.setVisibility(View.GONE);
                itemHolder.videoLayout.setVisibility(View.GONE);
                itemHolder.squawkText.setText((CharSequence) squawkStatuses.get(position));
                // colorCodes holds an index into ColorPalette.colors, so " 3" parses to 3 and uses
                // colors[3]; a non-number or out-of-range index is printed and the background
                // keeps its earlier color.
                itemHolder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer
                        .parseInt(((String) colorCodes.get(position)).trim())]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (((String) feedTypes.get(position)).trim().equals("0")) {

            // Feed is a simple picture
            try {

                itemHolder.squawkLayout.setVisibility(View.GONE);
                itemHolder.imageLayout.setVisibility(View.VISIBLE);
                itemHolder.videoLayout.setVisibility(View.GONE);

                // Tints the loading spinner red by multiplying its drawable; the filter is applied
                // again on every picture bind.
                itemHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.RED,
                        PorterDuff.Mode.MULTIPLY);

                // The thumbnail URL appends the trimmed feed id and ".png" to a fixed feeds base,
                // and is also stored as the image's tag.
                String feedUrl = "http://backend.example/uploads/feeds/Thumb_".trim()
                        + ((String) feedIds.get(position)).trim() + ".png";
                itemHolder.feedImage.setTag(feedUrl);

                // A separate loader in "FEED" mode is created on each bind, unlike the shared
                // avatar loader.
                ImageLoader feedImgLoader = new ImageLoader(context, "FEED");
                feedImgLoader.displayImage(feedUrl, itemHolder.feedImage, 100, false);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (((String) feedTypes.get(position)).trim().equals("1")) {

            // Feed is a video
            itemHolder.squawkLayout.setVisibility(View.GONE);
            // Video rows only switch layouts; nothing is loaded for them here.
            itemHolder.imageLayout.setVisibility(View.GONE);
            itemHolder.videoLayout.setVisibility(View.VISIBLE);
        }

        // New listeners are attached on every bind; both read the position from the header tag set
        // above.
        itemHolder.header.setOnClickListener(new DirectFeedClickListener(this));
        itemHolder.header.setOnLongClickListener(new DirectFeedLongClickListener(this));

        // Return the row view
        return convertView;
    }
}
