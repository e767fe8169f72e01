/*
 * Backs a list of comments with five parallel lists indexed by row position, inflating or
 * recycling rows and binding the name line, comment text, relative time and avatar. A long press
 * on a row header goes to FeedCommentLongClickListener, and showDeleteDialog offers a delete item
 * whose listener calls deleteComment. deleteComment warns when offline and then starts
 * DeleteFeedCommentTask. Row positions travel as view tags, so listeners find their data by
 * reading a tag back.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.macktrack.R;

import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {

    /**
     * The lists are parallel: index i in each belongs to the same comment, and getView reads
     * userNames, comments, dates and userIds at positions counted from commentIds, so each must be
     * at least as long as commentIds.
     */
    ArrayList commentIds;
    ArrayList comments;
    ArrayList userIds;
    ArrayList userNames;
    ArrayList dates;
    /**
     * context serves inflation, toasts and the image loader, while the delete dialog is built on
     * activity.
     */
    Context context;
    Activity activity;
    String fromDetail;
    String feedPosition;

    private ImageLoader imageLoader;

    /**
     * Constructor for comments array adapters
     *
     * @param rootAct
     *            the activity
     * @param act
     *            the context
     * @param userIds
     *            list of user ids
     * @param names
     *            list name strings
     * @param commentIds
     *            list of comment ids
     * @param comments
     *            list of comments
     * @param dates
     *            comment added time strings
     * @param feedPosition
     *            position of the feed in its list
     * @param fromDetail
     *            "1" when opened from the feed detail
     */
    public CommentsAdapter(Activity rootAct, Context act, ArrayList userIds,
                           ArrayList names, ArrayList commentIds, ArrayList comments,
                           ArrayList dates, String feedPosition, String fromDetail) {

        // All data assignments
        this.userIds = userIds;
        // The lists are kept by reference, not copied, so changes made to them elsewhere are seen
        // by this adapter.
        this.userNames = names;
        this.commentIds = commentIds;
        this.comments = comments;
        this.dates = dates;
        this.feedPosition = feedPosition;
        this.fromDetail = fromDetail;
        context = act;
        activity = rootAct;

        // One loader, created in "USER" mode, is shared by every row's avatar.
        imageLoader = new ImageLoader(act, "USER");
    }

    /**
     * Check whether device is connected to network
     */
    private void checkInternet() {
        // Only warns with a toast; it returns nothing and never stops the caller, so deleteComment
        // starts its task even when offline.
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                MessageUtil.showToast(context, R.string.text_internet_notavailable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delete popup menu displayer
     *
     * @param commentId
     *            comment id to be deleted
     * @param position
     *            the position
     */
    final void showDeleteDialog(final String commentId, final int position) {

        // Prepare dialog to display
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // Each item click reaches DeleteCommentListener with the tapped index, and only index 0
        // triggers deleteComment, so the first entry of dialog_items_delete is the delete action;
        // the cancel button only dismisses.
        dialogBuilder.setTitle(R.string.app_name);

        // Set dialog menu items & click listener
        dialogBuilder.setItems(R.array.dialog_items_delete, new DeleteCommentListener(this, commentId, position));

        // Set cancel listener
        dialogBuilder.setNegativeButton(R.string.button_cancel, new CommentCancelListener(this));

        // Show dialog
        dialogBuilder.show();
    }

    /**
     * Comment delete initiator
     *
     * @param commentId
     *            Comment id to be deleted
     * @param position
     *            the position
     */
    final void deleteComment(String commentId, int position) {
        try {
            checkInternet();
            // The empty array fills the varargs of execute; the comment id and position reach the
            // task through its constructor.
            new DeleteFeedCommentTask(this, commentId, position).execute(new String[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Row count follows commentIds alone; the other lists are read at the same positions in
        // getView.
        return commentIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than a comment; data must be looked up in the
        // lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder itemHolder = null;

        // Rows are inflated only when no recycled view is offered; the holder is stored under the
        // layout id as key so the plain tag stays free for the position.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.style_comments_list, null);

            itemHolder = new CommentViewHolder(this);
            itemHolder.header = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
            itemHolder.comment = (TextView) convertView.findViewById(R.id.txtComment);
            itemHolder.date = (TextView) convertView.findViewById(R.id.txtDate);
            itemHolder.userName = (TextView) convertView.findViewById(R.id.txtUserName);
            itemHolder.avatar = (ImageView) convertView.findViewById(R.id.imgUserImage);
            convertView.setTag(R.layout.style_comments_list, itemHolder);
        } else {
            itemHolder = (CommentViewHolder) convertView.getTag(R.layout.style_comments_list);
        }

        // Every child is retagged on each bind because a recycled view still carries the previous
        // row's position; listeners parse these tags to find their row.
        convertView.setTag(position);
        itemHolder.header.setTag(position);
        itemHolder.userName.setTag(position);
        itemHolder.avatar.setTag(position);
        itemHolder.comment.setTag(position);
        itemHolder.date.setTag(position);

        // Username & comment
        String nameWithComment = ((String) userNames.get(position)).trim() + " : "
                + ((String) comments.get(position)).trim();
        // The name line shows both trimmed values joined by " : ", e.g. " Ann" and "hi " give "Ann
        // : hi"; the comment is also set on its own TextView below.
        itemHolder.userName.setText(nameWithComment, TextView.BufferType.SPANNABLE);

        itemHolder.comment.setText("");
        itemHolder.comment.setText(((String) comments.get(position)).trim());

        itemHolder.date.setText("");
        // Each dates entry is trimmed and handed to TimeAgoFormatter, which produces the relative
        // text shown.
        itemHolder.date.setText(TimeAgoFormatter.formatTimeAgo(((String) dates.get(position)).trim()));

        try {
            // The avatar URL is a fixed profile-thumbnail base plus the trimmed user id and
            // ".png", so id " 42 " gives a name ending in "Thumb_ProfilePic_42.png"; setting it as
            // the tag replaces the avatar's position tag set above.
            String url = "http://backend.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()
                    + ((String) userIds.get(position)).trim() + ".png";
            itemHolder.avatar.setTag(url);
            // A failure here, such as a non-string entry, is printed and the row is still
            // returned.
            imageLoader.displayImage(url, itemHolder.avatar, 100, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A new long-click listener is attached on each bind; it reaches its row through the
        // header's position tag.
        itemHolder.header.setOnLongClickListener(new FeedCommentLongClickListener(this));
        return convertView;
    }
}
