/*
 * Deletes one direct feed on the server and, once the reply confirms, removes it from the adapter.
 * onPreExecute builds the JSON body on the UI thread, doInBackground posts it, and onPostExecute
 * parses the reply and calls removeFeed at the same position. The response field carries the reply
 * from the background thread to the UI thread.
 */
package com.android.picturesharing.adapters;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class DeleteDirectFeedTask extends AsyncTask {

    final DirectFeedAdapter adapter;
    JSONObject response;
    JSONObject requestBody;
    LoadingDialog progressDialog;

    /**
     * The index captured when the delete dialog was built; it picks both the feed id sent and the
     * entry removed afterwards.
     */
    int position;

    public DeleteDirectFeedTask(DirectFeedAdapter adapter, int position) {

        // Initialize all variables
        response = null;
        requestBody = new JSONObject();

        this.adapter = adapter;
        progressDialog = new LoadingDialog(adapter.context, R.string.message_processing, false);

        this.position = position;
    }

    protected String sendDeleteRequest(String... args) {
        // Network or parse errors are printed and leave response null, which onDeleteResult treats
        // as no deletion; the return value is always null.
        try {
            // Call service method to delete feed
            response = new JsonHttpClient().postJson("http://backend.example/api/Values/deleteDirectFeed", requestBody);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    protected void onDeleteResult(String result) {
        super.onPostExecute(result);

        try {
            // Wrapped so that a failure to close the dialog cannot keep the result from being
            // handled.
            progressDialog.dismiss();
        } catch (Exception ignore) {
        }

        try {
            if (response != null) {
                new DetailResponseParser().parseUser(response);

                // userParsed is a static flag read right after parseUser; it is reset at once so a
                // later parse starts from false, and only a set flag removes the row.
                if (DetailResponseParser.userParsed) {
                    DetailResponseParser.userParsed = false;

                    adapter.removeFeed(position);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Raw AsyncTask types: execute receives a String array, so the cast holds, and the String
        // result goes on to onDeleteResult.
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

            // Runs on the UI thread before doInBackground; loginUserId comes from saved
            // preferences and feedId is the trimmed entry at position, so " 17" is sent as "17".
            requestBody.put("loginUserId", PrefsHelper.getSavedUserId(adapter.activity));
            requestBody.put("feedId", ((String) adapter.feedIds.get(position)).trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
