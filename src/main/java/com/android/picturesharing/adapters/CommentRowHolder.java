package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Viewholder class implementation
 */
class CommentRowHolder {

    LinearLayout container;
    TableRow rowTop;
    TextView userName;
    TextView title;
    ImageView avatar;
    TableRow rowBottom;
    TextView date;
    TextView comment;
    ImageView feedImage;
}
