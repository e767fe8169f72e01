/*
 * Posts the user id from PrefsHelper to the badge-count endpoint on a background thread.
 * onPreExecute fills the request body on the UI thread before doInBackground sends it, and the
 * server reply is not kept.
 */
package com.android.picturesharing.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.macktrack.R;

import org.json.JSONObject;

public class BadgeCountTask extends AsyncTask {

	private Context context;

	private JSONObject params;

	public BadgeCountTask(Context context) {
		this.context = context;
		params = new JSONObject();
	}

	protected String requestBadgeUpdate(String... arg0) {
		JsonHttpClient httpClient = new JsonHttpClient();
		httpClient.postJson("https://ads.service.example/api/Values/updateBadgeCount", params);
		return null;
	}

	/**
	 * result is always null here, since requestBadgeUpdate returns null.
	 */
	protected void deliverResult(String result) {
		super.onPostExecute(result);
	}

	protected void onPreExecute() {
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				MessageUtil.showToast(context,
						R.string.text_internet_notavailable);
				// Returning here does not cancel the task, so doInBackground still posts, with an
				// empty body.
				return;
			} else {
				params.put("loginUserId",
						PrefsHelper.getUserId(context));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestBadgeUpdate();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

}
