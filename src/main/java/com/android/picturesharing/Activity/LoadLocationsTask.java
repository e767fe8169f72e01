/*
 * Fetches venues near activity.coordinates from the Foursquare venue search service and shows them
 * in the activity's location list. onPreExecute fills the form parameters on the UI thread, and
 * doInBackground posts them and keeps the JSON reply in response. onPostExecute then parses that
 * reply into activity.locationResults and installs a new LocationAdapter built from its names,
 * coordinates, cities and countries.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.adapters.LocationAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.VenueParser;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class LoadLocationsTask extends AsyncTask<String, String, String> {

	final ActivityLocation activity;
	/**
	 * Form parameters are added in onPreExecute and read by doInBackground; AsyncTask runs these
	 * in that order, so the list is complete before the post.
	 */
	List params = new ArrayList();
	LoadingDialog progressDialog;
	JSONObject response = null;

	LoadLocationsTask(ActivityLocation activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(activity.context,	R.string.message_processing, false);
	}

	protected String doInBackground(String... args) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			// Any failure leaves response null, and onPostExecute then leaves the current list
			// untouched.
			response = client.postForm("https://api.foursquare.com/v2/venues/search", params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String file_url) {
		super.onPostExecute(file_url);
		try {
			progressDialog.dismiss();
		} catch (Exception e) {}
		
		try {
			if (response != null) {
				try {
					VenueParser parser = new VenueParser();
					activity.locationResults = parser.parse(response);
					// Success is read from a static flag and reset to false at once, so a later
					// parse starts from false rather than a leftover true.
					if (VenueParser.parsed) {
						VenueParser.parsed = false;
						activity.adapter = new LocationAdapter(activity.activity, activity.context, activity.locationResults.getNames(), activity.locationResults.getLatitudes(), activity.locationResults.getLongitudes(), activity.locationResults.getCities(), activity.locationResults.getCountries());
						activity.locationList.setAdapter(activity.adapter);
					} 
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			params.add(new BasicNameValuePair("v", "20140310"));
			params.add(new BasicNameValuePair("ll", activity.coordinates));
			params.add(new BasicNameValuePair("client_id", "YOUR_FOURSQUARE_CLIENT_ID"));
			params.add(new BasicNameValuePair("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
