/*
 * Binds tracking news rows from a list of TrackingNewsItem objects, one per row. Each bind shows
 * the capitalized user name, with only its first word colored and clickable through a
 * UserNameSpan. It also shows a relative date and an avatar from ImageLoader. The body is chosen
 * by feed type: squawk text on a palette color, a feed thumbnail loaded by AQuery, or a video
 * placeholder. Taps on the details area go to TrackingFeedClickListener, which opens the feed
 * detail through openFragment.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.android.picturesharing.model.TrackingNewsItem;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.List;

public class TrackingListAdapter extends BaseAdapter {
    Activity activity;
    Context context;
    /**
     * This is the view id that openFragment replaces and passes on under "CONTAINER".
     */
    private int container;
    com.androidquery.callback.ImageOptions displayOptions;
    /**
     * The AQuery instance that loads feed thumbnails. Avatars go through thumbLoader instead.
     */
    com.androidquery.AQuery imageLoader;
    /**
     * A raw list whose elements are cast to TrackingNewsItem each time a row is bound or clicked.
     */
    ArrayList items;
    ImageLoader thumbLoader;

    public TrackingListAdapter(Context context, Activity activity, ArrayList items, int container) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.container = container;
        this.thumbLoader = new ImageLoader(context, "USER");
        this.displayOptions = new com.androidquery.callback.ImageOptions();
        this.displayOptions.memCache = true;
        this.displayOptions.fileCache = true;
        this.displayOptions.targetWidth = 200;
        this.displayOptions.fallback = R.drawable.feed_default;
        this.imageLoader = new com.androidquery.AQuery(context);
    }

    /**
     * Returns a new UserNameSpan on each call, so every span set in getView is a separate object.
     */
    private ClickableSpan createUserSpan() {
        return new UserNameSpan(this);
    }

    /**
     * Stores container in the caller's bundle under "CONTAINER", then swaps the fragment into that
     * view with slide animations and adds it to the back stack. A host that is not a
     * FragmentActivity, or a null bundle, throws, and the failure is only caught and logged.
     */
    void openFragment(Fragment fragment, Bundle b) {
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

    /**
     * Returns every index of toSearch in value, in ascending order. For "Ann Lee Smith" and ' ' it
     * gives [3, 7], and a string without the character gives an empty array. A null value throws.
     */
    public static Integer[] indexesOf(String value, char toSearch) {
        int indexIndex = value.indexOf(toSearch, 0);
        List<Integer> list = new ArrayList<Integer>();
        while (indexIndex != -1) {
            list.add(Integer.valueOf(indexIndex));
            // Resuming one past the last hit moves the search forward, so each occurrence is found
            // exactly once.
            indexIndex = value.indexOf(toSearch, indexIndex + 1);
        }
        return list.toArray(new Integer[list.size()]);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TrackingRowHolder rowHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.style_tracking_news_list, null);
            rowHolder = new TrackingRowHolder(this);
            rowHolder.container = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
            rowHolder.subtitleText = (TextView) convertView.findViewById(R.id.txtDate);
            rowHolder.titleText = (TextView) convertView.findViewById(R.id.txtUserName);
            rowHolder.userImage = (ImageView) convertView.findViewById(R.id.imgUserImage);
            rowHolder.feedImage = (ImageView) convertView.findViewById(R.id.imgFeed);
            rowHolder.squawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk);
            rowHolder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo);
            rowHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage);
            rowHolder.squawkText = (TextView) convertView.findViewById(R.id.txtSquawk);
            rowHolder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.llFeedC);
            rowHolder.descriptionText = (TextView) convertView.findViewById(R.id.txtUser);
            rowHolder.loadingBar = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading);
            // The holder goes under the layout-id key because the plain tag holds the position.
            // The Integer key is unboxed to the int that setTag(int, Object) takes, and it must be
            // a resource id.
            convertView.setTag(Integer.valueOf(R.layout.style_tracking_news_list), rowHolder);
        } else {
            rowHolder = (TrackingRowHolder) convertView.getTag(Integer.valueOf(R.layout.style_tracking_news_list));
        }
        convertView.setTag(Integer.valueOf(position));
        rowHolder.container.setTag(Integer.valueOf(position));
        rowHolder.titleText.setTag(Integer.valueOf(position));
        rowHolder.userImage.setTag(Integer.valueOf(position));
        rowHolder.subtitleText.setTag(Integer.valueOf(position));
        rowHolder.feedImage.setTag(Integer.valueOf(position));
        rowHolder.squawkLayout.setTag(Integer.valueOf(position));
        rowHolder.videoLayout.setTag(Integer.valueOf(position));
        rowHolder.imageLayout.setTag(Integer.valueOf(position));
        rowHolder.squawkText.setTag(Integer.valueOf(position));
        rowHolder.detailsLayout.setTag(Integer.valueOf(position));
        rowHolder.descriptionText.setTag(Integer.valueOf(position));
        // Both visibilities are reset on every bind because recycled rows keep whatever visibility
        // they had before.
        rowHolder.descriptionText.setVisibility(View.GONE);
        rowHolder.titleText.setVisibility( View.VISIBLE);
        try {
            String userName = AppUtils.capitalize(((TrackingNewsItem) this.items.get(position)).getUserName().trim());
            // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight
            // keeps a tapped span from being shaded.
            rowHolder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            rowHolder.titleText.setHighlightColor(Color.TRANSPARENT);
            // The SPANNABLE buffer type makes getText return a Spannable, which the cast below
            // relies on.
            rowHolder.titleText.setText(userName, TextView.BufferType.SPANNABLE);
            Spannable spans = (Spannable) rowHolder.titleText.getText();
            // Spaces are located in the displayed text, which equals userName, so the span bounds
            // line up with it.
            Integer[] indexes = indexesOf(rowHolder.titleText.getText().toString(), ' ');
            int start = 0;
            // Only the first word gets the blue color and the click span
            for (int index = 0; index <= indexes.length; index++) {
                int end;
                ClickableSpan clickSpan = createUserSpan();
                // Trace for "Ann Lee": indexes is [3]. The first pass spans [0,3) over "Ann" and
                // moves start to 4. The last pass ends at 7, but start is not 0, so "Lee" stays
                // plain. An empty name gives a zero-length range, which SPAN_EXCLUSIVE_EXCLUSIVE
                // rejects, and the resulting exception is caught and logged.
                if (index < indexes.length) {
                    end = indexes[index].intValue();
                } else {
                    end = spans.length();
                }
                userName.substring(start, end);
                if (start == 0) {
                    spans.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.color_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = end + 1;
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        rowHolder.subtitleText.setText("");
        rowHolder.subtitleText.setText(TimeAgoFormatter.formatTimeAgo(((TrackingNewsItem) this.items.get(position)).getDate().trim()));
        try {
            // The avatar URL is the trimmed user id between a fixed prefix and ".png". The
            // avatar's tag then holds this URL instead of the position.
            String userImageUrl = ("http://ads.photoshare.example/uploads/ProfilePicture/Thumb_ProfilePic_").trim() + ((TrackingNewsItem) this.items.get(position)).getUserId().trim() + ".png";
            rowHolder.userImage.setTag(userImageUrl);
            this.thumbLoader.displayImage(userImageUrl, rowHolder.userImage, 100, false);
        } catch (Exception x2) {
            x2.printStackTrace();
        }
        // Feed type "2" shows squawk text, "0" shows an image and "1" shows a video. Any other
        // value leaves the recycled row's visibility as it was.
        if (((TrackingNewsItem) this.items.get(position)).getFeedType().trim().equals("2")) {
            try {
                rowHolder.squawkLayout.setVisibility( View.VISIBLE);
                rowHolder.imageLayout.setVisibility( View.GONE);
                rowHolder.videoLayout.setVisibility( View.GONE);
                rowHolder.squawkText.setText(((TrackingNewsItem) this.items.get(position)).getSquawkText());
                // getColorCode must parse to an index within ColorPalette.colors. A bad code is
                // logged only after the text and visibility have already been set.
                rowHolder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer.parseInt(((TrackingNewsItem) this.items.get(position)).getColorCode().trim())]));
            } catch (Exception x22) {
                x22.printStackTrace();
            }
        } else if (((TrackingNewsItem) this.items.get(position)).getFeedType().trim().equals("0")) {
            try {
                rowHolder.squawkLayout.setVisibility( View.GONE);
                rowHolder.imageLayout.setVisibility( View.VISIBLE);
                rowHolder.videoLayout.setVisibility( View.GONE);
                // Tints the spinner by multiplying its drawable with red.
                rowHolder.loadingBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                String feedImageUrl = ("http://ads.photoshare.example/uploads/feeds/Thumb_").trim() + ((TrackingNewsItem) this.items.get(position)).getFeedId().trim() + ".png";
                // Loads the thumbnail into feedImage with the shared cache and width options,
                // showing loadingBar while it loads.
                this.imageLoader.id(rowHolder.feedImage).progress(rowHolder.loadingBar).image(feedImageUrl, this.displayOptions);
            } catch (Exception x222) {
                x222.printStackTrace();
            }
        } else if (((TrackingNewsItem) this.items.get(position)).getFeedType().trim().equals("1")) {
            rowHolder.squawkLayout.setVisibility( View.GONE);
            rowHolder.imageLayout.setVisibility( View.GONE);
            rowHolder.videoLayout.setVisibility( View.VISIBLE);
        }
        // Only detailsLayout opens the feed. The user name in the header handles its own taps
        // through its span.
        rowHolder.detailsLayout.setOnClickListener(new TrackingFeedClickListener(this));
        return convertView;
    }
}
