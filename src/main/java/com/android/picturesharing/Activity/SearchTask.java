/*
 * Runs one user or feed search in the background and writes the result into a SearchFragment.
 * onPreExecute builds the JSON body on the UI thread, and doInBackground posts it to the endpoint
 * path and stores the reply. onPostExecute picks a parser by mode and updates the fragment's lists
 * and views. For feed searches loadMode chooses between replacing the results and appending a
 * page.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.UserSearchAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.parser.NewsFeedParser;
import com.macktrack.R;

import org.json.JSONObject;

class SearchTask extends AsyncTask {

    final SearchFragment fragment;
    JSONObject response = null;
    JSONObject requestBody = new JSONObject();
    LoadingDialog progressDialog;
    /**
     * paramName is the JSON key for the query in user searches only; endpoint is the last path
     * segment of the request; mode selects user or feed handling; loadMode is INITIAL or LOADMORE.
     */
    String paramName, endpoint, mode, query, loadMode;

    public SearchTask(SearchFragment fragment, String paramName, String endpoint, String mode, String query, String loadMode) {
        this.fragment = fragment;
        progressDialog = new LoadingDialog(fragment.getActivity(), R.string.message_processing, false);
        this.paramName = paramName;
        this.endpoint = endpoint;
        this.mode = mode;
        this.query = query;
        this.loadMode = loadMode;
    }

    /**
     * Always returns null; the reply is kept in response, which stays null if the post throws, and
     * handleResult then shows no results.
     */
    protected String sendRequest(String... args) {
        try {
            final String requestUrl = "http://api.example/api/Values/" + endpoint;
            response = new JsonHttpClient().postJson(requestUrl, requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            if (response != null) {
                // Any mode other than searchUserType is treated as a feed search.
                if (mode.equals(fragment.searchUserType)) {
                    UserList userResults = new ApiResponseParser().parseUserList(response);
                    // The parser reports success through a static flag, reset at once so a later
                    // parse cannot see a leftover true.
                    if (ApiResponseParser.userListParsed) {
                        ApiResponseParser.userListParsed = false;

                        fragment.usersList.setVisibility(View.VISIBLE);

                        fragment.userIds = userResults.getUserIds();
                        fragment.userNames = userResults.getUserNames();
                        fragment.userStatuses = userResults.getUserStatuses();

                        // An empty user list shows the no-results message instead of building an
                        // adapter.
                        if (fragment.userIds.size() == 0) {
                            fragment.noUsersLayout.setVisibility(View.VISIBLE);
                            fragment.usersList.setVisibility(View.GONE);
                        } else {
                            fragment.noUsersLayout.setVisibility(View.GONE);
                            fragment.usersList.setVisibility(View.VISIBLE);

                            UserSearchAdapter userAdapter = new UserSearchAdapter(fragment.getActivity(),
                                    fragment.getActivity(), fragment.userIds, fragment.userNames,
                                    fragment.userStatuses, fragment.containerId);

                            fragment.usersList.setAdapter(userAdapter);
                        }
                    } else {
                        fragment.noUsersLayout.setVisibility(View.VISIBLE);
                        fragment.usersList.setVisibility(View.GONE);
                    }
                } else {
                    NewsFeedParser parser = new NewsFeedParser();
                    fragment.feedResult = parser.parseFeeds(response);
                    // The page is stored on the fragment first because showFeedResults and
                    // appendFeedResults read it from there. If the flag is false nothing on screen
                    // changes, and hasMore keeps the false value the caller set.
                    if (NewsFeedParser.trackingLoaded) {
                        NewsFeedParser.trackingLoaded = false;
                        if (loadMode.equals(fragment.initialLoadType)) {
                            fragment.showFeedResults();
                        } else if (loadMode.equals(fragment.loadMoreType)) {
                            fragment.appendFeedResults();
                        }
                    }
                }
            } else {
                // With no reply, both lists are hidden and the no-results message is shown,
                // whichever tab is active.
                fragment.noUsersLayout.setVisibility(View.VISIBLE);
                fragment.usersList.setVisibility(View.GONE);
                fragment.tagsList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return sendRequest((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // User searches send only the trimmed query under paramName. Feed searches send the
            // logged-in user id, the caption query and lastFeedId as the paging cursor, which is
            // "0" for a new search.
            if (mode.equals(fragment.searchUserType)) {
                requestBody.put(paramName, query.trim());
            } else {
                requestBody.put("loginUserId", PrefsHelper.getSavedUserId(fragment.getActivity()));
                requestBody.put("feedCaption", query.trim());
                requestBody.put("feedId", fragment.lastFeedId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
