/*
 * Loads every feed location for the current user for the map screen. onPreExecute puts
 * activity.userId into the JSON request, and doInBackground posts it on a worker thread.
 * onPostExecute parses the reply into activity.locations and then asks the activity to group them
 * by coordinate.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class LoadMarkersTask extends AsyncTask<String, String, String> {

	final ActivityMapView activity;
	LoadingDialog progressDialog;
	JSONObject request, response = null;
	
	LoadMarkersTask(ActivityMapView activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(activity.context, R.string.message_processing, false);
		request = new JSONObject();
	}

	protected String doInBackground(String... args) {
		
		try {
			JsonHttpClient client = new JsonHttpClient();
			response = client.postJson("http://ads.photoshare.example/api/Values/getAllFeedListForMap", request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String file_url) {
		super.onPostExecute(file_url);
		try {
			// Dismissing shares the try with parsing, so if dismiss throws, the reply is never
			// parsed.
			progressDialog.dismiss();
			if (response != null) {
				ApiResponseParser parser = new ApiResponseParser();
				activity.locations = parser.parseFeedLocations(response);
				// The static success flag is cleared before grouping so the next load starts
				// false.
				if (ApiResponseParser.feedLocationsParsed) {
					ApiResponseParser.feedLocationsParsed = false;
					activity.groupLocationsByCoordinate();
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			request.put("userId", activity.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
