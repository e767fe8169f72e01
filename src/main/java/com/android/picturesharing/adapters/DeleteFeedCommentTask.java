/*
 * Deletes one feed comment through the web service, then updates both the comments list and the
 * comment count shown for the post. onPreExecute fills requestBody, sendDeleteRequest posts it off
 * the UI thread and stores the reply, and onDeleteResult parses it on the UI thread. The count
 * update depends on where the comments were opened: either the detail screen's count label, or the
 * shared count list behind the feed adapters.
 */
package com.android.picturesharing.adapters;

import android.os.AsyncTask;

import com.android.picturesharing.Activity.FeedDetailFragment;
import com.android.picturesharing.Activity.FeedFragment;
import com.android.picturesharing.Activity.FeedListFragment;
import com.android.picturesharing.Activity.MyProfileFragment;
import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class DeleteFeedCommentTask extends AsyncTask {

    final CommentsAdapter adapter;
    JSONObject response;
    JSONObject requestBody;
    LoadingDialog progressDialog;

    String commentId;
    int position;

    public DeleteFeedCommentTask(CommentsAdapter adapter, String commentId, int position) {

        // Initialize all variables
        response = null;
        requestBody = new JSONObject();

        this.adapter = adapter;
        progressDialog = new LoadingDialog(adapter.context, R.string.message_processing, false);

        this.commentId = commentId;
        this.position = position;
    }

    protected String sendDeleteRequest(String... args) {

        try {

            // Call service method to delete comment
            response = new JsonHttpClient().postJson("http://backend.example/api/Values/deleteComment", requestBody);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    protected void onDeleteResult(String result) {
        super.onPostExecute(result);

        try {
            // The dismiss shares the outer try with the update, so a failing dismiss skips the
            // whole update.
            progressDialog.dismiss();

            if (response != null) {
                new DetailResponseParser().parseTracker(response);

                if (DetailResponseParser.trackerParsed) {
                    // The shared static flag is cleared once read, so a later check cannot see
                    // this parse's success.
                    DetailResponseParser.trackerParsed = false;

                    // Removing the same index from all five lists keeps them parallel.
                    adapter.commentIds.remove(position);
                    adapter.comments.remove(position);
                    adapter.userIds.remove(position);
                    adapter.userNames.remove(position);
                    adapter.dates.remove(position);
                    adapter.notifyDataSetChanged();

                    // Update feed adapters comment count
                    try {

                        if (adapter.fromDetail.trim().equals("1")) {
                            // The label is parsed back to a number: "12 Comments" gives 12, which
                            // is decremented to 11 and written back as "11 Comments".
                            int commentCount = Integer.parseInt(FeedDetailFragment.commentCountText.getText().toString()
                                    .replace(" Comments", "").trim());
                            --commentCount;
                            FeedDetailFragment.commentCountText.setText(commentCount + " Comments");
                        } else {
                            // feedPosition is the post's index in FeedAdapter.commentCounts, held
                            // as a string; with "3" and a stored "5", index 3 becomes "4".
                            int i = Integer.parseInt(adapter.feedPosition);
                            int commentCount = Integer.parseInt(((String) FeedAdapter.commentCounts.get(i)));
                            --commentCount;
                            // Removing and then adding at the same index replaces the entry in
                            // place, leaving the other counts where they were.
                            FeedAdapter.commentCounts.remove(i);
                            FeedAdapter.commentCounts.add(i, String.valueOf(commentCount));

                            // All four feed screens' adapters are refreshed; if one is null it
                            // throws, and the catch skips the ones after it.
                            FeedFragment.feedAdapter.notifyDataSetChanged();
                            FeedListFragment.feedAdapter.notifyDataSetChanged();
                            MyProfileFragment.feedAdapter.notifyDataSetChanged();
                            OtherProfileFragment.feedAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendDeleteRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            requestBody.put("commentId", commentId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
