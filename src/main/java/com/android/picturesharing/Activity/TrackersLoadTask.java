/*
 * Fetches the logged-in user's trackers in the background and caches them as maps in
 * TabbedActivity.cachedItems. onPreExecute sends the saved user id as both loginUserId and userId,
 * doInBackground posts it to getTrackers and keeps the reply in response, and onPostExecute parses
 * it on the UI thread. The cache is replaced only when the parser reports success, so a failed or
 * null reply keeps the earlier entries.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.util.Log;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;

import java.util.HashMap;

import org.json.JSONObject;

class TrackersLoadTask extends AsyncTask<String, Integer, String> {

	final TabbedActivity activity;

	JSONObject response = null;
	JSONObject params = new JSONObject();

	TrackersLoadTask(TabbedActivity tabbedActivity) {
		activity = tabbedActivity;
	}

	protected String requestTrackers(String... args) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			response = client.postJson("http://ads.picshare.example/api/Values/getTrackers", params);
			Log.e("jsonAuth", response + " >>");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The result string is unused. handleTrackers reads the response field instead.
		return null;
	}

	protected void handleTrackers(String result) {
		super.onPostExecute(result);
		try {
			if (response != null) {
				try {
					ApiResponseParser parser = new ApiResponseParser();
					UserList trackers = parser.parseTrackers(response);
					if (ApiResponseParser.trackersParsed) {
						ApiResponseParser.trackersParsed = false;
						// Clearing before refilling makes the cache hold exactly this reply's
						// trackers, with no duplicates left from earlier loads.
						TabbedActivity.cachedItems.clear();
						for (int i = 0; i < trackers.getUserIds().size(); i++) {
							// One map per tracker, built from the parallel lists at the same
							// index, with the keys userId, userName and trackerStatus.
							HashMap map = new HashMap();

							map.put("userId", trackers.getUserIds().get(i));
							map.put("userName", trackers.getUserNames().get(i));
							map.put("trackerStatus", trackers.getTrackerStatuses().get(i));
							TabbedActivity.cachedItems.add(map);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return requestTrackers(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleTrackers(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {
			params.put("loginUserId", PrefsHelper.getSavedUserId(activity.activity));
			params.put("userId", PrefsHelper.getSavedUserId(activity.activity));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
