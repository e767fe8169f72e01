/*
 * Row holder for the comment list: CommentsAdapter finds these child views once per inflated row
 * and keeps the holder on the row under a keyed tag, so recycled rows skip the lookups.
 */
package com.android.picturesharing.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentViewHolder {

    RelativeLayout header;
    TextView userName;
    ImageView avatar;
    TextView date;
    TextView comment;

    final CommentsAdapter adapter;

    CommentViewHolder(CommentsAdapter adapter) {
        this.adapter = adapter;
    }
}
