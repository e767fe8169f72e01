/*
 * Sends a user's status for a tracker to a caller-chosen endpoint and reports the outcome to a
 * StatusListener. onPreExecute shows a loading dialog and builds the userId, trackerId and status
 * body. doInBackground posts it and keeps the reply in the response field. deliverResult then runs
 * on the UI thread, dismisses the dialog, parses the reply and calls back.
 */
package com.android.picturesharing.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.TextValue;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

public class StatusUpdateTask extends AsyncTask {

	private ProgressDialog progressDialog;

	private StatusListener callback;

	private JSONObject params, response;

	/**
	 * resultMessage starts as "0" and is what the listener receives whenever no parsed text
	 * replaces it, on failure as well as success.
	 */
	private String trackerId, userId, statusCode, endpoint, resultMessage = "0";

	private Context context;

	public StatusUpdateTask(Context context, String userId, String trackerId,
			String statusCode, String endpoint, StatusListener callback) {
		this.callback = callback;
		this.trackerId = trackerId;
		this.userId = userId;
		this.statusCode = statusCode;
		this.endpoint = endpoint;
		this.context = context;
		this.params = new JSONObject();
	}

	protected String requestStatus(String... arg0) {
		JsonHttpClient httpClient = new JsonHttpClient();
		response = httpClient.postJson("https://ads.service.example/api/Values/" + endpoint,
				params);
		return null;
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);

		// The dialog is null when onPreExecute found no network, so the failed dismiss is
		// swallowed here.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {

		}
		try {

			if (response != null) {
				UserParser parser = new UserParser();
				TextValue statusData = parser.parseTrackerStatus(response);
				// the parser reports success through a static flag
				if (UserParser.trackerLoaded) {
					// The static flag is cleared before use so that a later parse anywhere starts
					// again from false.
					UserParser.trackerLoaded = false;

					try {
						resultMessage = statusData.getText();
					} catch (Exception e) {
						e.printStackTrace();
					}

					callback.onComplete(true, resultMessage);
				} else {
					callback.onComplete(false, resultMessage);
				}
			} else {
				callback.onComplete(false, resultMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPreExecute() {
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				MessageUtil.showToast(context,
						R.string.text_internet_notavailable);
				// The task still runs after this return and posts the empty body; deliverResult
				// then handles whatever the server sends back.
				return;
			} else {
				progressDialog = new LoadingDialog(context,
						R.string.message_processing, false);

				params.put("userId", userId);
				params.put("trackerId", trackerId);
				params.put("status", statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... arg0) {

		return requestStatus((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

}
