/*
 * Fetches the explore feed for the saved user and installs it in the owning ExploreFragment's
 * grid. onPreExecute puts loginUserId into the request body on the UI thread. doInBackground posts
 * that body and keeps the reply in the response field. onPostExecute parses the reply and builds a
 * new FeedGridAdapter from the parsed ids and types. The fragment's exploreGrid, exploreAdapter
 * and containerId fields are read and written directly, so its views must already be bound when
 * the task finishes.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.FeedGridAdapter;
import com.android.picturesharing.model.ExploreFeed;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class ExploreFeedTask
extends AsyncTask {
    final ExploreFragment fragment;
    LoadingDialog progressDialog;
    /**
     * Set by the background request and read on the UI thread afterwards; it stays null when the
     * post throws, which makes applyResult skip the grid update.
     */
    JSONObject response = null;
    JSONObject params = new JSONObject();

    ExploreFeedTask(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
        this.progressDialog = new LoadingDialog(exploreFragment.getActivity(), R.string.message_processing, false);
    }

    protected void applyResult(String result) {
        super.onPostExecute(result);
        try {
            this.progressDialog.dismiss();
            if (this.response != null) {
                ExploreFeed feed = new ApiResponseParser().parseExplorerFeed(this.response);
                // The parser reports success through a shared static flag, which is cleared here
                // so that a later result only counts once its own parse sets it again.
                if (ApiResponseParser.explorerFeedParsed) {
                    ApiResponseParser.explorerFeedParsed = false;
                    this.fragment.exploreAdapter = new FeedGridAdapter(this.fragment.getActivity(), this.fragment.getActivity(), feed.getFeedIds(), feed.getFeedTypes(), this.fragment.containerId);
                    this.fragment.exploreGrid.setAdapter(this.fragment.exploreAdapter);
                    return;
                }
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    protected String postRequest(String ... args) {
        try {
            this.response = new JsonHttpClient().postJson("https://ads.photoapp.example/api/Values/getExplorerFeed", this.params);
            return null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return this.postRequest((String[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.applyResult((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            this.params.put("loginUserId", PrefsHelper.getSavedUserId(this.fragment.getActivity()));
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
