/*
 * Loads the tracker list for the share screen. onPreExecute checks connectivity and puts the saved
 * user id into params as both loginUserId and userId; doInBackground posts them and stores the
 * reply. onPostExecute then dismisses the dialog, replaces the activity's trackerIds and
 * trackerNames, and calls refreshList.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class TrackersTask extends AsyncTask {

	final ActivityShareTo activity;
	
	LoadingDialog progressDialog;
	JSONObject response = null;
	JSONObject params = new JSONObject();
	
	TrackersTask(ActivityShareTo activity) {
		this.activity = activity;
		// The dialog is created in the constructor, so it exists before execute is called;
		// handleTrackers dismisses it.
		progressDialog = new LoadingDialog(this.activity.context, R.string.message_processing, false);
	}
	
	protected String callTrackersApi(String[] args) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			this.response = client.postJson("http://service.example/api/Values/getTrackers", this.params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleTrackers(String data) {
		super.onPostExecute(data);
		try {
			// The dismiss is inside the same try as the result handling, so if it throws, the
			// trackers are not applied.
			this.progressDialog.dismiss();
			if (this.response != null) {
                UserList trackers = new ApiResponseParser().parseTrackers(this.response);
                // Success is read from the static trackersParsed flag, which is cleared here;
                // while it is false, the activity's lists stay as they were.
                if (ApiResponseParser.trackersParsed) {
                	ApiResponseParser.trackersParsed = false;
                	this.activity.trackerIds.clear();
                	this.activity.trackerNames.clear();
                	// The fields are replaced with the parsed lists rather than refilled, after
                	// the old lists were emptied.
                	this.activity.trackerIds = trackers.getUserIds();
                	this.activity.trackerNames = trackers.getUserNames();
                	this.activity.refreshList();
                }
            }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return callTrackersApi((String[]) args);
	}

	@Override
	protected void onPostExecute(Object data) {
		handleTrackers((String) data);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.checkInternet();
		try {
			this.params.put("loginUserId", PrefsHelper.getSavedUserId(this.activity.activity));
            this.params.put("userId",  PrefsHelper.getSavedUserId(this.activity.activity));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
