/*
 * Feeds a news ListView from parallel lists that hold one entry per row, each read by the same
 * position. itemKinds sets both the row count and the layout. "R" and "N" show a header row, "0"
 * shows a track request with the user's avatar, and "1" shows an activity line. An activity line
 * can add a squawk, image or video block, chosen by newsTypes and feedTypes. getView puts the
 * row's position on every bound view as its tag, so the click listeners can find their row again.
 * openFragment swaps the list's container for a new screen, and getFeedItem packs one row into a
 * SerializableMap.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.Activity.NewsTrackingFragment;
import com.android.picturesharing.model.SerializableMap;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsListAdapter extends BaseAdapter {
    /**
     * Strings holding an index into ColorPalette.colors, used as the squawk background.
     */
    ArrayList colorCodes;
    /**
     * Layout id that openFragment replaces; it is also handed to the new fragment as "CONTAINER".
     */
    int container;
    /**
     * Settings for feed thumbnails: memory and file cache on, a 200 px target width and
     * feed_default as the fallback.
     */
    com.androidquery.callback.ImageOptions displayOptions;
    ArrayList feedIds;
    /**
     * Integer entries; a value of 3 or 4 hides every media block whatever feedTypes says.
     */
    ArrayList newsTypes;
    /**
     * String codes that pick the media block: "0" the image layout, "1" the video layout, "2" the
     * squawk layout.
     */
    ArrayList feedTypes;
    com.androidquery.AQuery imageLoader;
    ArrayList squawkTexts;
    /**
     * Sole source of getCount, so every other list must hold at least as many entries as this one
     * for getView's lookups to succeed.
     */
    ArrayList itemKinds;
    ArrayList activityDetails;
    ArrayList userIds;
    ArrayList userLists;
    ArrayList userNames;
    /**
     * Last map built by getFeedItem; it is returned again when building a new one fails.
     */
    private SerializableMap currentFeedItem;
    Activity activity;

    Context context;
    ArrayList dates;

    /**
     * The lists are stored by reference, so a caller that edits them sees the change after
     * notifyDataSetChanged.
     */
    public NewsListAdapter(Context context, Activity activity, int container, ArrayList userIds, ArrayList userNames, ArrayList dates, ArrayList feedIds, ArrayList feedTypes, ArrayList activityDetails, ArrayList squawkTexts, ArrayList colorCodes, ArrayList itemKinds, ArrayList newsTypes, ArrayList userLists) {
        this.currentFeedItem = null;
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.userIds = userIds;
        this.userNames = userNames;
        this.dates = dates;
        this.feedIds = feedIds;
        this.feedTypes = feedTypes;
        this.colorCodes = colorCodes;
        this.squawkTexts = squawkTexts;
        this.itemKinds = itemKinds;
        this.newsTypes = newsTypes;
        this.userLists = userLists;
        this.activityDetails = activityDetails;
        Log.e("userName", this.userNames.size() + ">>");
        Log.e("Type", this.itemKinds.size() + ">>");
        this.displayOptions = new com.androidquery.callback.ImageOptions();
        this.displayOptions.memCache = true;
        this.displayOptions.fileCache = true;
        this.displayOptions.targetWidth = 200;
        this.displayOptions.fallback = R.drawable.feed_default;
        this.imageLoader = new com.androidquery.AQuery(context);
    }

    /**
     * Copies one row's values into a map; feedCaption and feedUploadedon are always empty strings.
     * If any list is too short for the position, the exception is caught and the previous map is
     * returned. That previous map is null before the first success. For example, a later failure
     * returns the earlier row's data.
     */
    final SerializableMap getFeedItem(int position) {
        HashMap feedItem = new HashMap();
        try {
            feedItem.put("feedId", this.feedIds.get(position));
            feedItem.put("feedCaption", "");
            feedItem.put("squawkStatus", this.squawkTexts.get(position));
            feedItem.put("colorCode", this.colorCodes.get(position));
            feedItem.put("feedType", this.feedTypes.get(position));
            feedItem.put("userId", this.userIds.get(position));
            feedItem.put("userName", this.userNames.get(position));
            feedItem.put("feedUploadedon", "");
            feedItem.put("userList", this.userLists.get(position));
            this.currentFeedItem = new SerializableMap(feedItem);
        } catch (Exception x) {
            x.printStackTrace();
        }
        return this.currentFeedItem;
    }

    /**
     * The container id is added to the bundle before setArguments so the new fragment can find its
     * host. The replace goes on the back stack, so Back returns to this list. Any failure is
     * printed and ignored, including an activity that is not a FragmentActivity.
     */
    final void openFragment(Fragment fragment, Bundle b) {
        try {
            android.support.v4.app.FragmentTransaction transaction;
            transaction = ((android.support.v4.app.FragmentActivity) this.activity).getSupportFragmentManager().beginTransaction();
            b.putInt("CONTAINER", this.container);
            fragment.setArguments(b);
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            transaction.replace(this.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public int getCount() {
        return this.itemKinds.size();
    }

    /**
     * Returns the boxed position rather than row data; callers look rows up in the lists
     * themselves.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row, reusing the holder of a recycled view. The row's kind decides which of the
     * header or content areas shows and what they contain.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.style_news_list, null);
            holder = new NewsListViewHolder(this);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.listHeader);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
            holder.headerText = (TextView) convertView.findViewById(R.id.txtListHeader);
            holder.dateText = (TextView) convertView.findViewById(R.id.txtDate);
            holder.userNameText = (TextView) convertView.findViewById(R.id.txtUserName);
            holder.userText = (TextView) convertView.findViewById(R.id.txtUser);
            holder.userImage = (ImageView) convertView.findViewById(R.id.imgUserImage);
            holder.feedImage = (ImageView) convertView.findViewById(R.id.imgFeed);
            holder.squawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk);
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage);
            holder.squawkText = (TextView) convertView.findViewById(R.id.txtSquawk);
            holder.feedContainer = (LinearLayout) convertView.findViewById(R.id.llFeedC);
            holder.loadingIndicator = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading);
            // The holder is stored under a keyed tag because the plain tag is taken by the
            // position below.
            convertView.setTag(Integer.valueOf(R.layout.style_news_list), holder);
        } else {
            holder = (NewsListViewHolder) convertView.getTag(Integer.valueOf(R.layout.style_news_list));
        }
        // Every view's plain tag is reset to the current position because a recycled view still
        // carries its last row's index. The listeners parse it back with toString.
        convertView.setTag(Integer.valueOf(position));
        holder.headerLayout.setTag(Integer.valueOf(position));
        holder.contentLayout.setTag(Integer.valueOf(position));
        holder.headerText.setTag(Integer.valueOf(position));
        holder.dateText.setTag(Integer.valueOf(position));
        holder.userNameText.setTag(Integer.valueOf(position));
        holder.userImage.setTag(Integer.valueOf(position));
        holder.feedImage.setTag(Integer.valueOf(position));
        holder.squawkLayout.setTag(Integer.valueOf(position));
        holder.videoLayout.setTag(Integer.valueOf(position));
        holder.imageLayout.setTag(Integer.valueOf(position));
        holder.squawkText.setTag(Integer.valueOf(position));
        holder.userText.setTag(Integer.valueOf(position));
        holder.feedContainer.setTag(Integer.valueOf(position));
        if (((String) this.itemKinds.get(position)).trim().equals("R")) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.headerText.setText("");
            // totalCount is a static field read at bind time, so a new count appears only when the
            // row is bound again.
            holder.headerText.setText("(" + NewsTrackingFragment.totalCount + ") Track request");
        } else if (((String) this.itemKinds.get(position)).trim().equals("N")) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.headerText.setText("");
            holder.headerText.setText("Activity");
        } else if (((String) this.itemKinds.get(position)).trim().equals("0")) {
            holder.headerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.squawkLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.userText.setVisibility(View.VISIBLE);
            holder.userNameText.setVisibility(View.GONE);
            holder.dateText.setText("");
            // Dates are stored as strings and shown as relative "time ago" text.
            holder.dateText.setText(TimeAgoFormatter.formatTimeAgo(((String) this.dates.get(position)).trim()));
            holder.userText.setText("");
            holder.userText.setText(AppUtils.capitalize(((String) this.userNames.get(position)).trim()) + " wants to track you");
            try {
                // The avatar URL is built from the trimmed user id. Setting it as the tag replaces
                // the position tag put on userImage above.
                String userImageUrl = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + ((String) this.userIds.get(position)).trim() + ".png";
                holder.userImage.setTag(userImageUrl);
                // A new ImageLoader of type "USER" is made on every bind.
                new ImageLoader(this.context, "USER").displayImage(userImageUrl, holder.userImage, 100, false);
            } catch (Exception x) {
                x.printStackTrace();
            }
        } else if (((String) this.itemKinds.get(position)).trim().equals("1")) {
            holder.headerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.userText.setVisibility(View.GONE);
            holder.userNameText.setVisibility(View.VISIBLE);
            holder.dateText.setText("");
            holder.dateText.setText(TimeAgoFormatter.formatTimeAgo(((String) this.dates.get(position)).trim()));
            try {
                String data = AppUtils.capitalize(((String) this.activityDetails.get(position)).trim());
                holder.userNameText.setText(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String userImageUrl = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + ((String) this.userIds.get(position)).trim() + ".png";
                holder.userImage.setTag(userImageUrl);
                new ImageLoader(this.context, "USER").displayImage(userImageUrl, holder.userImage, 100, false);
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                // Checked before feedTypes. If the entry is not an Integer, the outer catch leaves
                // the three blocks as the recycled view had them.
                if (((Integer)this.newsTypes.get(position)).intValue() == 3 || ((Integer)this.newsTypes.get(
                        position)).intValue() == 4) {
                    holder.squawkLayout.setVisibility( View.GONE);
                    holder.videoLayout.setVisibility( View.GONE);
                    holder.imageLayout.setVisibility( View.GONE);
                } else if (((String) this.feedTypes.get(position)).trim().equals("2")) {
                    try {
                        holder.squawkLayout.setVisibility( View.VISIBLE);
                        holder.imageLayout.setVisibility( View.GONE);
                        holder.videoLayout.setVisibility( View.GONE);
                        holder.squawkText.setText((CharSequence) this.squawkTexts.get(position));
                        // The color code is parsed as an index into ColorPalette.colors, so "2"
                        // selects colors[2]. A non-numeric or out-of-range code is caught, leaving
                        // the text shown over the old background.
                        holder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer.parseInt(((String) this.colorCodes.get(position)).trim())]));
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                } else if (((String) this.feedTypes.get(position)).trim().equals("0")) {
                    try {
                        holder.squawkLayout.setVisibility( View.GONE);
                        holder.imageLayout.setVisibility( View.VISIBLE);
                        holder.videoLayout.setVisibility( View.GONE);
                        // Tints the image-loading spinner red through a MULTIPLY color filter.
                        holder.loadingIndicator.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                        String feedImageUrl = ("http://ads.photoshare.example/uploads/feeds/Thumb_").trim() + ((String) this.feedIds.get(position)).trim() + ".png";
                        // AQuery loads the feed thumbnail into feedImage, shows loadingIndicator
                        // during the load and applies displayOptions.
                        this.imageLoader.id(holder.feedImage).progress(holder.loadingIndicator).image(feedImageUrl, this.displayOptions);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (((String) this.feedTypes.get(position)).trim().equals("1")) {
                    holder.squawkLayout.setVisibility( View.GONE);
                    holder.imageLayout.setVisibility( View.GONE);
                    holder.videoLayout.setVisibility( View.VISIBLE);
                }
            } catch (Exception x2) {
                x2.printStackTrace();
            }
        }
        // New listeners are attached on every bind; they get their row from the tag, so they carry
        // no row state.
        holder.feedContainer.setOnClickListener(new NewsFeedClickListener(this));
        holder.contentLayout.setOnClickListener(new NewsHeaderClickListener(this));
        return convertView;
    }
}
