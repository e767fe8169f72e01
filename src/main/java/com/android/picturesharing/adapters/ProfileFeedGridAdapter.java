/*
 * Lays out a profile's feeds as a three-column grid built on a list, where each list row is one
 * grid row. buildGrid maps each row to feed positions through three column lists. getView fills
 * each cell from the parallel feed lists, picks the squawk, image or video layout by feed type,
 * and hides cells that have no feed. Images load through AQuery with memory and file caching and a
 * fallback drawable. Each column gets its own click listener class built with this adapter, and
 * openFragment is the package-visible way to show a fragment in the container with animations and
 * a back-stack entry.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppUtil.ColorPalette;
import com.macktrack.R;

import java.util.ArrayList;

/**
 * Shows feeds three to a list row. Call buildGrid before the adapter is bound, because getCount
 * and getView read the row count and the column lists it fills.
 */
public class ProfileFeedGridAdapter extends BaseAdapter {

    /**
     * This list and the three below are parallel and indexed by feed position. All four must be at
     * least as long as the size passed to buildGrid.
     */
    ArrayList feedIds;
    /**
     * Entries must be non-null Strings, because the type checks in getView run outside the try
     * blocks.
     */
    private ArrayList feedTypes;
    /**
     * Each entry is cast to CharSequence for the squawk text; a failed cast is caught and leaves
     * that cell half-updated.
     */
    private ArrayList feedTexts;
    /**
     * Read only for type "2" feeds, so entries for other feeds are never parsed.
     */
    private ArrayList feedColors;
    /**
     * Built from the constructor's context and used to inflate every row.
     */
    private LayoutInflater inflater;

    /**
     * For each row, these hold the feed position shown in that column, or null when the last row
     * has no feed there.
     */
    ArrayList leftIndices;
    ArrayList middleIndices;
    ArrayList rightIndices;

    /**
     * Serves both as the view replaced in openFragment and as the CONTAINER argument.
     */
    private int containerId;
    /**
     * Must be a FragmentActivity for openFragment to succeed.
     */
    private Activity activity;

    /**
     * One options object shared by every image request.
     */
    com.androidquery.callback.ImageOptions imageOptions;
    /**
     * Bound to the constructor's context. Each call first selects its target view with id() and
     * then requests the image.
     */
    com.androidquery.AQuery imageLoader;
    /**
     * Set by buildGrid and 0 before it runs.
     */
    private int rowCount;

    /**
     * The lists are kept by reference, not copied. containerId is added to every opened fragment's
     * bundle under "CONTAINER".
     */
    public ProfileFeedGridAdapter(Activity activity, Context context, ArrayList feedIds, ArrayList feedTypes, ArrayList feedTexts, ArrayList feedColors, int containerId) {
        this.activity = activity;
        this.feedIds = feedIds;
        this.feedTypes = feedTypes;
        this.feedTexts = feedTexts;
        this.feedColors = feedColors;
        this.containerId = containerId;
        // The context is used only for the inflater and AQuery and is not stored.
        inflater = LayoutInflater.from(context);
        imageOptions = new com.androidquery.callback.ImageOptions();
        // Memory and file caching let a cell scrolled back into view reuse its thumbnail instead
        // of downloading it again.
        imageOptions.memCache = true;
        imageOptions.fileCache = true;
        // AQuery downsamples the decoded bitmap toward 200 pixels wide, which keeps small grid
        // cells cheap in memory.
        imageOptions.targetWidth = 200;
        // Shown when a thumbnail fails to load.
        imageOptions.fallback = R.drawable.feed_default;
        imageLoader = new com.androidquery.AQuery(context);
    }

    /**
     * Any exception is printed and swallowed, including a ClassCastException when the activity is
     * not of the cast type.
     */
    final void openFragment(Fragment f, Bundle bundle) {
        try {
            android.support.v4.app.FragmentTransaction transaction = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            // The key is added to the caller's bundle in place, before that bundle is handed to
            // the fragment.
            bundle.putInt("CONTAINER", containerId);
            f.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
            // Replaces whatever fragment currently sits in the container view.
            transaction.replace(containerId, f);
            // Back then reverses this replace and shows the grid again.
            transaction.addToBackStack(null);
            // commit is asynchronous, so the fragment is not attached when this method returns.
            transaction.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Splits the items into rows of three; a null entry marks an empty cell.
    public int buildGrid(int size) {
        // Float division lets ceil round a partial row up. For example, 7 items give 2.33, so 3
        // rows; 6 items give exactly 2 rows; 0 items give 0 rows and empty lists.
        float count = ((float) size) / 3.0F;
        // A negative size gives no entries in the lists: -1 rounds up to 0 rows, while -4 gives
        // -1.33 and so a row count of -1.
        try {
            rowCount = (int) Math.ceil(count);
            ArrayList positions = new ArrayList();
            // Fresh lists replace earlier ones, so calling buildGrid again after the data changes
            // rebuilds the mapping instead of appending to it.
            leftIndices = new ArrayList();
            middleIndices = new ArrayList();
            rightIndices = new ArrayList();

            // Row i holds positions 3i, 3i+1 and 3i+2. With 7 items: left is 0,3,6; middle is
            // 1,4,null; right is 2,5,null.
            int count1 = 0;
            int count2 = 1;
            int count3 = 2;

            for (int i = 0; i < rowCount; i++) {
                positions.add(i);

                // Left is never null, since 3i < size for every row. Only the middle and right
                // cells of the last row can be null.
                if (count1 < size) {
                    leftIndices.add(count1);
                } else {
                    leftIndices.add(null);
                }

                if (count2 < size) {
                    middleIndices.add(count2);
                } else {
                    middleIndices.add(null);
                }

                if (count3 < size) {
                    rightIndices.add(count3);
                } else {
                    rightIndices.add(null);
                }

                // All three counters move forward together to the next row's cells.
                count1 = count1 + 3;
                count2 = count2 + 3;
                count3 = count3 + 3;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This is the same value getCount reports afterwards.
        return rowCount;
    }

    @Override
    public int getCount() {
        // This counts rows, not feeds, and stays 0 until buildGrid has run.
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        // A row's item is the feed in its left cell.
        return feedIds.get(position * 3);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    /**
     * Binds one grid row. Each cell is shown or hidden by its column entry and then filled
     * according to that feed's type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileFeedGridHolder viewHolder;
        // The three cells' views are looked up once. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            // With no parent, the root's XML layout parameters are not applied.
            convertView = inflater.inflate(R.layout.style_grid_view_profile, null);
            viewHolder = new ProfileFeedGridHolder();
            // The left cell uses the unsuffixed ids; the middle and right cells use the ids ending
            // in 1 and 2.
            viewHolder.clickFeedLayout = (RelativeLayout) convertView.findViewById(R.id.rlClickFeed);
            viewHolder.squawkText = (TextView) convertView.findViewById(R.id.txtSquawk);
            viewHolder.feedImage = (ImageView) convertView.findViewById(R.id.imgFeed);
            viewHolder.squawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk);
            viewHolder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo);
            viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage);

            viewHolder.secondClickFeedLayout = (RelativeLayout) convertView.findViewById(R.id.rlClickFeed1);
            viewHolder.secondSquawkText = (TextView) convertView.findViewById(R.id.txtSquawk1);
            viewHolder.secondFeedImage = (ImageView) convertView.findViewById(R.id.imgFeed1);
            viewHolder.secondSquawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk1);
            viewHolder.secondVideoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo1);
            viewHolder.secondImageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage1);

            viewHolder.thirdClickFeedLayout = (RelativeLayout) convertView.findViewById(R.id.rlClickFeed2);
            viewHolder.thirdSquawkText = (TextView) convertView.findViewById(R.id.txtSquawk2);
            viewHolder.thirdFeedImage = (ImageView) convertView.findViewById(R.id.imgFeed2);
            viewHolder.thirdSquawkLayout = (RelativeLayout) convertView.findViewById(R.id.rlSquawk2);
            viewHolder.thirdVideoLayout = (RelativeLayout) convertView.findViewById(R.id.rlvideo2);
            viewHolder.thirdImageLayout = (RelativeLayout) convertView.findViewById(R.id.rlimage2);

            // Each cell has its own loading bar, so the three thumbnails load independently.
            viewHolder.loadingBar = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading);
            viewHolder.secondLoadingBar = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading1);
            viewHolder.thirdLoadingBar = (ProgressBar) convertView.findViewById(R.id.prbrImageLoading2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProfileFeedGridHolder) convertView.getTag();
        }

        // All three cells carry the row position, not a feed position. Each click listener maps it
        // back through its own column list.
        viewHolder.clickFeedLayout.setTag(position);
        viewHolder.secondClickFeedLayout.setTag(position);
        viewHolder.thirdClickFeedLayout.setTag(position);

        Log.e("arrPos0", leftIndices.get(position) + " >>");
        // Visibility is set again on every bind, because a recycled row keeps the previous row's
        // state. A null cell becomes INVISIBLE rather than GONE, so it keeps its space and the
        // other cells stay in their columns.
        if (leftIndices.get(position) != null) {
            viewHolder.clickFeedLayout.setVisibility(View.VISIBLE);
            // Type "2" shows the text squawk, "0" the image thumbnail and "1" the video layout.
            // Any other type changes no sub-layout, so a recycled cell keeps its previous one.
            if (((String) feedTypes.get((Integer) leftIndices.get(position))).trim().equals("2")) {
                try {
                    viewHolder.squawkLayout.setVisibility(View.VISIBLE);
                    viewHolder.imageLayout.setVisibility(View.GONE);
                    viewHolder.videoLayout.setVisibility(View.GONE);
                    // If this cast fails, the colour step below is skipped as well, while the
                    // layout visibility is already switched.
                    viewHolder.squawkText.setText((CharSequence) feedTexts.get((Integer) leftIndices
                            .get(position)));
                    // The colour is a trimmed index into ColorPalette.colors. A non-numeric or
                    // out-of-range value is caught below and leaves the background as it was.
                    viewHolder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer
                            .parseInt(((String) feedColors.get((Integer) leftIndices.get(position))).trim())]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (((String) feedTypes.get((Integer) leftIndices.get(position))).trim().equals("0")) {
                try {
                    viewHolder.squawkLayout.setVisibility(View.GONE);
                    viewHolder.imageLayout.setVisibility(View.VISIBLE);
                    viewHolder.videoLayout.setVisibility(View.GONE);
                    // Tints the loading spinner red by multiplying its drawable's colours.
                    viewHolder.loadingBar.getIndeterminateDrawable().setColorFilter( Color.RED, PorterDuff.Mode.MULTIPLY);
                    // The thumbnail name is "Thumb_" plus the trimmed feed id plus ".png", so feed
                    // id " 42 " gives Thumb_42.png.
                    String imgUrl = "http://media.example/uploads/feeds/".trim() + "Thumb_"
                            + ((String) feedIds.get((Integer) leftIndices.get(position))).trim() + ".png";
                    // progress() makes AQuery show the bar while the image loads and hide it once
                    // the image is set.
                    imageLoader.id(viewHolder.feedImage).progress(viewHolder.loadingBar).image(imgUrl, imageOptions);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (((String) feedTypes.get((Integer) leftIndices.get(position))).trim().equals("1")) {
                // The video type switches layouts only; no thumbnail is requested for it.
                viewHolder.squawkLayout.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.GONE);
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind. It reads the row tag at click time, so a
            // recycled cell opens the feed it now shows.
            viewHolder.clickFeedLayout.setOnClickListener(new FeedLeftClickListener(this));
        } else {
            // An INVISIBLE view receives no touches, so the listener left from an earlier bind
            // cannot fire.
            viewHolder.clickFeedLayout.setVisibility(View.INVISIBLE);
        }

        Log.e("arrPos1", middleIndices.get(position) + " >>");
        // The middle column goes through the same steps as the left cell.
        if (middleIndices.get(position) != null) {
            viewHolder.secondClickFeedLayout.setVisibility(View.VISIBLE);
            if (((String) feedTypes.get((Integer) middleIndices.get(position))).trim().equals("2")) {
                try {
                    viewHolder.secondSquawkLayout.setVisibility(View.VISIBLE);
                    viewHolder.secondImageLayout.setVisibility(View.GONE);
                    viewHolder.secondVideoLayout.setVisibility(View.GONE);
                    viewHolder.secondSquawkText.setText((CharSequence) feedTexts.get((Integer) middleIndices
                            .get(position)));
                    viewHolder.secondSquawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer
                            .parseInt(((String) feedColors.get((Integer) middleIndices.get(position))).trim())]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (((String) feedTypes.get((Integer) middleIndices.get(position))).trim().equals("0")) {
                try {
                    viewHolder.secondSquawkLayout.setVisibility(View.GONE);
                    viewHolder.secondImageLayout.setVisibility(View.VISIBLE);
                    viewHolder.secondVideoLayout.setVisibility(View.GONE);
                    viewHolder.secondLoadingBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                    String imgUrl = "http://media.example/uploads/feeds/".trim() + "Thumb_"
                            + ((String) feedIds.get((Integer) middleIndices.get(position))).trim() + ".png";
                    imageLoader.id(viewHolder.secondFeedImage).progress(viewHolder.secondLoadingBar).image(imgUrl, imageOptions);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (((String) feedTypes.get((Integer) middleIndices.get(position))).trim().equals("1")) {
                viewHolder.secondSquawkLayout.setVisibility(View.GONE);
                viewHolder.secondImageLayout.setVisibility(View.GONE);
                viewHolder.secondVideoLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.secondClickFeedLayout.setOnClickListener(new FeedMiddleClickListener(this));
        } else {
            // With 7 feeds, the last row's middle cell lands here and is hidden.
            viewHolder.secondClickFeedLayout.setVisibility(View.INVISIBLE);
        }

        Log.e("arrPos2", rightIndices.get(position) + " >>");
        // The right column goes through the same steps again.
        if (rightIndices.get(position) != null) {
            viewHolder.thirdClickFeedLayout.setVisibility(View.VISIBLE);
            if (((String) feedTypes.get((Integer) rightIndices.get(position))).trim().equals("2")) {
                try {
                    viewHolder.thirdSquawkLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdImageLayout.setVisibility(View.GONE);
                    viewHolder.thirdVideoLayout.setVisibility(View.GONE);
                    viewHolder.thirdSquawkText.setText((CharSequence) feedTexts.get((Integer) rightIndices.get(position)));
                    viewHolder.thirdSquawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer.parseInt(((String) feedColors.get((Integer) rightIndices.get(position))).trim())]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (((String) feedTypes.get((Integer) rightIndices.get(position))).trim().equals("0")) {
                try {
                    viewHolder.thirdSquawkLayout.setVisibility(View.GONE);
                    viewHolder.thirdImageLayout.setVisibility(View.VISIBLE);
                    viewHolder.thirdVideoLayout.setVisibility(View.GONE);
                    viewHolder.thirdLoadingBar.getIndeterminateDrawable().setColorFilter( Color.RED, PorterDuff.Mode.MULTIPLY);
                    String imgUrl = "http://media.example/uploads/feeds/".trim() + "Thumb_"
                            + ((String) feedIds.get((Integer) rightIndices.get(position))).trim() + ".png";
                    imageLoader.id(viewHolder.thirdFeedImage).progress(viewHolder.thirdLoadingBar).image(imgUrl, imageOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (((String) feedTypes.get((Integer) rightIndices.get(position))).trim().equals("1")) {
                viewHolder.thirdSquawkLayout.setVisibility(View.GONE);
                viewHolder.thirdImageLayout.setVisibility(View.GONE);
                viewHolder.thirdVideoLayout.setVisibility(View.VISIBLE);
            }
            // Each column has its own listener class, so a click in this cell is mapped through
            // rightIndices.
            viewHolder.thirdClickFeedLayout.setOnClickListener(new FeedRightClickListener(this));
        } else {
            // With 7 or 8 feeds, the last row's right cell is hidden; with 9, every cell is shown.
            viewHolder.thirdClickFeedLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
