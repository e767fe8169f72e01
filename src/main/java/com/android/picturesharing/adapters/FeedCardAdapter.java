/*
 * Binds a list of feed entries to cards, each showing a coloured text post, an image thumbnail or
 * a video panel according to its type. The four lists passed in are parallel and read at the same
 * position, so they must stay as long as feedIds, which drives getCount. getView reuses cards
 * through FeedCardViewHolder, tags each part with its position and attaches a
 * FeedCardClickListener. That listener reads the feed id back and calls openFragment to show the
 * entry's detail in the container given at construction.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppUtil.ColorPalette;
import com.macktrack.R;

import java.util.ArrayList;

public class FeedCardAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList feedIds;
    private ArrayList feedTypes;
    private ArrayList feedTexts;
    private ArrayList feedColors;
    private LayoutInflater inflater;
    /**
     * Id of the layout that the detail fragment replaces. It is also passed to that fragment under
     * "CONTAINER".
     */
    private int containerId;
    com.androidquery.callback.ImageOptions options;
    com.androidquery.AQuery imageLoader;

    public FeedCardAdapter(Activity hostActivity, Context context,
                           ArrayList listOfFeedId, ArrayList listOfFeedType,
                           ArrayList listOfFeedText, ArrayList listOfFeedColor, int i) {
        activity = hostActivity;
        feedIds = listOfFeedId;
        feedTypes = listOfFeedType;
        feedTexts = listOfFeedText;
        feedColors = listOfFeedColor;
        containerId = i;
        inflater = LayoutInflater.from(context);
        options = new com.androidquery.callback.ImageOptions();
        // Thumbnails are kept in memory and on disk and scaled to a target width of 200 pixels.
        // The feed_default drawable is shown when a load fails.
        options.memCache = true;
        options.fileCache = true;
        options.targetWidth = 200;
        options.fallback = R.drawable.feed_default;

        imageLoader = new com.androidquery.AQuery(context);
    }

    /**
     * The host activity must be a FragmentActivity. Otherwise the cast throws, the exception is
     * caught, and nothing opens. The transaction goes on the back stack, so Back returns to the
     * cards.
     */
    final void openFragment(Fragment fragment, Bundle bundle) {
        try {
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

    @Override
    public int getCount() {
        return feedIds.size();
    }

    @Override
    public Object getItem(int i) {

        return feedIds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FeedCardViewHolder holder = null;
        View rowView = view;
        // Only a new card is inflated and searched for its children. A recycled card gets its
        // holder back from its tag.
        if (view == null) {
            rowView = inflater.inflate(
                    R.layout.style_grid_feed_view, null);
            holder = new FeedCardViewHolder();
            holder.clickArea = (RelativeLayout) rowView
                    .findViewById(R.id.rlClickFeed);
            holder.squawkText = (TextView) rowView.findViewById(R.id.txtSquawk);
            holder.image = (ImageView) rowView
                    .findViewById(R.id.imgFeed);
            holder.squawkLayout = (RelativeLayout) rowView
                    .findViewById(R.id.rlSquawk);
            holder.videoLayout = (RelativeLayout) rowView
                    .findViewById(R.id.rlvideo);
            holder.imageLayout = (RelativeLayout) rowView
                    .findViewById(R.id.rlimage);
            holder.progress = (ProgressBar) rowView
                    .findViewById(R.id.prbrImageLoading);
            rowView.setTag(holder);
        } else {
            holder = (FeedCardViewHolder) rowView.getTag();
        }
        // Each part stores its position so a click handler can read it back. It must be reset on
        // every bind because a recycled card may still hold an earlier position.
        holder.clickArea.setTag(Integer.valueOf(i));
        holder.squawkText.setTag(Integer.valueOf(i));
        holder.squawkLayout.setTag(Integer.valueOf(i));
        holder.videoLayout.setTag(Integer.valueOf(i));
        holder.imageLayout.setTag(Integer.valueOf(i));

        // Type "2" is a text post whose background is ColorPalette.colors at the index held in
        // feedColors; for example, " 3 " gives colors[3]. A non-numeric or out-of-range index
        // throws after the text is set, and the exception is caught, so the background stays as it
        // was.
        if (((String) feedTypes.get(i)).trim().equals("2")) {
            try {
                holder.squawkLayout.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.squawkText.setText((CharSequence) feedTexts.get(i));
                holder.squawkLayout
                        .setBackgroundColor(Color
                                .parseColor(ColorPalette.colors[Integer
                                        .parseInt(((String) feedColors.get(i))
                                                .trim())]));

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (((String) feedTypes.get(i)).trim().equals("0")) {
            try {
                holder.squawkLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                holder.progress.getIndeterminateDrawable().setColorFilter(Color
                                .RED,
                        PorterDuff.Mode.MULTIPLY);

                String s = "http://ads.photolink.example/uploads/feeds/Thumb_"
                        .trim()
                        + ((String) feedIds.get(i)).trim()
                        + ".png";
                imageLoader.id(holder.image).progress(holder.progress).image(s, options);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (((String) feedTypes.get(i)).trim().equals("1")) {
            holder.squawkLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind. It reads the position from the click area's tag at
        // click time.
        holder.clickArea.setOnClickListener(new FeedCardClickListener(this));

        return rowView;
    }

}
