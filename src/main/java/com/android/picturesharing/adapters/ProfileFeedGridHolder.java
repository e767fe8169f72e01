/*
 * Filled once when ProfileFeedGridAdapter inflates a row and then taken from the row's tag on
 * every rebind. Fields without a prefix belong to the left cell, "second" fields to the middle and
 * "third" fields to the right, matching the adapter's column lists.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one grid row: three cells (first, second and third), each with squawk, image and video
 * layouts and a loading bar.
 */
class ProfileFeedGridHolder {

    RelativeLayout clickFeedLayout, squawkLayout, videoLayout, imageLayout;
    TextView squawkText;
    ImageView feedImage;

    RelativeLayout secondClickFeedLayout, secondSquawkLayout, secondVideoLayout, secondImageLayout;
    TextView secondSquawkText;
    ImageView secondFeedImage;

    RelativeLayout thirdClickFeedLayout, thirdSquawkLayout, thirdVideoLayout, thirdImageLayout;
    TextView thirdSquawkText;
    ImageView thirdFeedImage;

    ProgressBar loadingBar, secondLoadingBar, thirdLoadingBar;
}
