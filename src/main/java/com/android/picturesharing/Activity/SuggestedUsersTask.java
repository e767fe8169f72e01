/*
 * Fetches suggested users for SuggestedUsersFragment. onPreExecute builds a body with the saved
 * user id, latitude and longitude; doInBackground posts it, and onPostExecute parses the reply,
 * shows either the list or the no-data layout and sets a new SuggestedUsersAdapter. A null
 * response leaves every view as it was.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.adapters.SuggestedUsersAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class SuggestedUsersTask extends AsyncTask<String, String, String> {
    final SuggestedUsersFragment owner;
    com.android.picturesharing.AppTask.LoadingDialog progressDialog;
    JSONObject response = null;
    JSONObject jsonObject = new JSONObject();

    SuggestedUsersTask(SuggestedUsersFragment owner) {
        super();
        this.owner = owner;
        // Built with the owner's activity, so the task must be created while the fragment is
        // attached.
        progressDialog = new com.android.picturesharing.AppTask.LoadingDialog(owner.getActivity(),
                R.string.message_getting_user_details, false);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            JsonHttpClient httpClient = new JsonHttpClient();
            String serviceURL = "https://ads.service.example/api/Values/getSuggestedUserList";
            // Any failure leaves response null, and onPostExecute then changes nothing.
            response = httpClient.postJson(serviceURL, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        try {
            jsonObject.put("loginUserId",
                    com.android.picturesharing.AppUtil.PrefsHelper.getSavedUserId(owner.getActivity()));
            // The coordinates are read from saved preferences at send time, so this request uses
            // the last stored location.
            jsonObject.put("latitude", com.android.picturesharing.AppUtil.PrefsHelper.getLatitude(owner.getActivity()));
            jsonObject.put("longitude", com.android.picturesharing.AppUtil.PrefsHelper.getLongitude(owner.getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();

            if (response != null) {
                ApiResponseParser parser = new ApiResponseParser();
                UserList friends = parser.parseTrackerUserList(response);
                if (ApiResponseParser.trackersParsed) {
                    // The static flag is cleared at once so a later parse starts from false.
                    ApiResponseParser.trackersParsed = false;
                    // A null or empty id list selects the no-data layout.
                    if (friends.getUserIds() != null && friends.getUserIds().size() != 0) {
                        owner.usersList.setVisibility(View.VISIBLE);
                        owner.noDataLayout.setVisibility(View.GONE);
                    } else {
                        owner.usersList.setVisibility(View.GONE);
                        owner.noDataLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter is set even when there are no users, so any adapter from an
                    // earlier run is replaced. owner.containerId is passed through unchanged.
                    SuggestedUsersAdapter adapter = new SuggestedUsersAdapter(owner.getActivity(),
                            owner.getActivity(), friends.getUserIds(), friends.getUserNames(),
                            friends.getTrackerStatuses(), owner.containerId);
                    owner.usersList.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
