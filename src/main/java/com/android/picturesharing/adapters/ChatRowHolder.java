/*
 * Caches a chat row's views: one table row with message, time and image per side, plus the
 * background layout.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Viewholder class implementation
 */
class ChatRowHolder {

    LinearLayout backgroundLayout;
    TableRow meRow;
    TextView meMessage;
    TextView friendMessage;
    ImageView meImage;
    TableRow friendRow;
    TextView meTime;
    TextView friendTime;
    ImageView friendImage;
}
