/*
 * Fetches the user list for MessageUserListFragment. onPreExecute builds the body with the saved
 * login user id, doInBackground posts it, and onPostExecute parses the reply, sets the owner's
 * userIds and list adapter, and switches between the list and the no-data layout.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.adapters.MessageUsersAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import java.util.ArrayList;

import org.json.JSONObject;

class MessageUserListTask extends AsyncTask<String, String, String> {
    final MessageUserListFragment owner;
    com.android.picturesharing.AppTask.LoadingDialog progressDialog;
    JSONObject response = null;
    JSONObject jsonObject = new JSONObject();

    MessageUserListTask(MessageUserListFragment owner) {
        super();
        this.owner = owner;
        // Built with the owner's activity, so the task must be created while the fragment is
        // attached.
        progressDialog = new com.android.picturesharing.AppTask.LoadingDialog(owner.getActivity(),
                R.string.message_processing, false);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            JsonHttpClient httpClient = new JsonHttpClient();
            String serviceURL = "http://ads.service.example/api/Values/getMessageUserList";
            // On failure the exception is only printed and response stays null, so onPostExecute
            // changes no views.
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
            // onPreExecute runs on the UI thread before doInBackground, so the body is complete
            // before it is sent.
            jsonObject.put("loginUserId", com.android.picturesharing.AppUtil.PrefsHelper.getSavedUserId(owner.getActivity()));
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
                UserList users = parser
                        .parseFriendList(response);
                if (ApiResponseParser.friendListParsed) {
                    // The parse flag is static and reset right away, so a later parse cannot see a
                    // stale true.
                    ApiResponseParser.friendListParsed = false;
                    owner.noDataLayout.setVisibility(View.GONE);
                    owner.userList.setVisibility(View.VISIBLE);
                    owner.userIds = users.getUserIds();
                    ArrayList<String> userNames = users.getUserNames();
                    MessageUserListFragment.messageUserAdapter = new MessageUsersAdapter(owner.getActivity(),
                            owner.getActivity(), owner.userIds, userNames);
                    owner.userList.setAdapter(MessageUserListFragment.messageUserAdapter);
                }
                // Runs whether or not the parse succeeded; after a failed parse userIds keeps its
                // old value, which starts as an empty list.
                if (owner.userIds.size() == 0) {
                    owner.noDataLayout.setVisibility(View.VISIBLE);
                    owner.userList.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
