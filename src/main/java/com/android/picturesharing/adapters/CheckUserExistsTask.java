/*
 * Looks up one phone contact on the server and, if the reply names a user, copies that user's
 * name, id and tracker status into the adapter's item at the given position, then refreshes the
 * list. onPreExecute builds the JSON request on the UI thread. doInBackground posts it and keeps
 * the reply in the response field. onPostExecute applies that reply back on the UI thread. Each
 * step catches and prints its own exceptions, so any failure leaves the item unchanged.
 */
package com.android.picturesharing.adapters;

import android.os.AsyncTask;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.model.PhoneContact;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;

import org.json.JSONObject;

class CheckUserExistsTask extends AsyncTask {
    /**
     * Index into adapter.items, fixed at construction, so the same contact must still sit at this
     * index when the reply arrives.
     */
    int position;
    final ContactListAdapter adapter;
    /**
     * Written by the background step and read in onPostExecute. It stays null if the post throws,
     * and then the update is skipped.
     */
    JSONObject response = null;
    JSONObject params = new JSONObject();

    public CheckUserExistsTask(ContactListAdapter contactlistadapter,
                               int i) {
        adapter = contactlistadapter;
        position = i;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            params.put("loginUserId", PrefsHelper
                    .getSavedUserId(adapter.activity));
            params.put("contacts", ((PhoneContact) adapter.items.get(position))
                    .getPhoneNumber().trim());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Always returns null, because the reply is passed on through the response field instead.
     */
    protected String requestUserExists(String... parameter) {
        try {
            JsonHttpClient jsonhttpclient = new JsonHttpClient();
            response = jsonhttpclient
                    .postJson(
                            "https://ads.photolink.example/api/Values/checkIfUserExistsByPhoneNumber",
                            params);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;

    }

    protected void applyUserExists(String s) {
        super.onPostExecute(s);
        try {
            if (response != null) {
                UserList users = new ApiResponseParser()
                        .parseTrackerUserList(response);
                // A static flag on the parser. It is cleared here so that the next parse must set
                // it again before another update can run.
                if (ApiResponseParser.trackersParsed) {
                    ApiResponseParser.trackersParsed = false;
                    // Only the first entry of each list is used. An empty list throws, the
                    // exception is caught, and no field is set. A blank name keeps the contact's
                    // own name.
                    if (!users.getUserNames().get(0).trim().equals("")) {
                        ((PhoneContact) adapter.items.get(position))
                                .setName(users.getUserNames().get(0).trim());
                    }
                    ((PhoneContact) adapter.items.get(position)).setUserId(users
                            .getUserIds().get(0).trim());

                    ((PhoneContact) adapter.items.get(position))
                            .setTrackerStatus(users.getTrackerStatuses().get(0).trim());
                    ((PhoneContact) adapter.items.get(position)).setCount(1);
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] args) {
        return requestUserExists((String[]) args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyUserExists((String) obj);
    }
}
