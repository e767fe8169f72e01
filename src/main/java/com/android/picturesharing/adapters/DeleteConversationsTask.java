/*
 * Deletes one conversation on the server and, if the server confirms it, removes that row from a
 * MessageUsersAdapter. onPreExecute builds the request on the UI thread from the saved login id
 * and the user id at the stored position. doInBackground posts it and keeps the reply in a field
 * rather than returning it. onPostExecute closes the dialog and parses the reply with
 * DetailResponseParser. When its static trackerParsed flag is set, it resets the flag, drops the
 * matching userIds and userNames entries and refreshes the list.
 */
package com.android.picturesharing.adapters;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class DeleteConversationsTask extends AsyncTask {
    /**
     * Filled on the UI thread in onPreExecute, then read by the background post, so both keys must
     * be in place before doInBackground runs.
     */
    JSONObject requestJson;
    /**
     * Set only by the background post; it stays null if the request throws, and that skips the
     * whole list update.
     */
    JSONObject response;
    final MessageUsersAdapter adapter;
    /**
     * Row index fixed at creation; the same index picks the user id for the request and the
     * entries removed afterwards.
     */
    int position;
    LoadingDialog progressDialog;

    public DeleteConversationsTask(MessageUsersAdapter adapter, int position) {
        this.response = null;
        this.requestJson = new JSONObject();
        this.adapter = adapter;
        this.progressDialog = new LoadingDialog(adapter.activity
                , R.string.message_processing, false);
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            this.requestJson.put("loginUserId", PrefsHelper.getSavedUserId(this.adapter.activity));
            // If the position is out of range or the entry is not a String, the exception is
            // caught and the request is sent without "userId".
            this.requestJson.put("userId", ((String) adapter.userIds.get(this.position)).trim());
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    protected String postDeleteRequest(String... params) {
        try {
            JsonHttpClient client = new JsonHttpClient();
            // The reply goes into the field for handlePostResult, so the String result passed
            // along is always null and is never read.
            this.response = client.postJson("http://ads.photoshare.example/api/Values/deleteConversations", this.requestJson);
        } catch (Exception x) {
            x.printStackTrace();
        }
        return null;
    }

    protected void handlePostResult(String response) {
        super.onPostExecute(response);
        try {
            this.progressDialog.dismiss();
        } catch (Exception x) {
            //do nothing
        }
        try {
            if (this.response != null) {
                new DetailResponseParser().parseTracker(this.response);
                if (DetailResponseParser.trackerParsed) {
                    // The flag is static and shared, so it is cleared here; otherwise a later
                    // parse that failed would still look successful.
                    DetailResponseParser.trackerParsed = false;
                    // Both lists lose the entry at the same index so that userIds and userNames
                    // stay aligned row for row.
                    this.adapter.userIds.remove(this.position);
                    this.adapter.userNames.remove(this.position);
                    this.adapter.notifyDataSetChanged();
                }
            }

        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    protected Object doInBackground(Object[] params) {
        return postDeleteRequest((String[]) params);
    }

    protected void onPostExecute(Object result) {
        handlePostResult((String) result);
    }
}
