/*
 * Posts a caller-built JSON body to a named endpoint off the UI thread and hands the reply object,
 * or null, to a ValueListener. requestValue stores the reply in the result field. deliverResult
 * reads that field rather than its own parameter, which is always null.
 */
package com.android.picturesharing.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.http.JsonHttpClient;
import com.macktrack.R;

import org.json.JSONObject;

public class ValueLoadTask extends AsyncTask {

	private ValueListener callback;

	private JSONObject params , result;

	private Context context;

	private String endpoint, loadMode;

	public ValueLoadTask(Context context, JSONObject params, String endpoint,
			String loadMode, ValueListener callback) {
		this.callback = callback;
		this.context = context;
		this.endpoint = endpoint;
		this.loadMode = loadMode;
		this.params = params;
	}
	


	protected String requestValue(String... arg0) {
		JsonHttpClient httpClient = new JsonHttpClient();
		result = httpClient.postJson("https://ads.service.example/api/Values/" + endpoint, this.params);
		return null;
	}

	/**
	 * responseAvailable is false when postJson returned null; the load mode goes back to the
	 * listener.
	 */
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		boolean responseAvailable = (this.result != null);
		callback.onComplete(this.result, responseAvailable, loadMode);
	}
	
	

	@Override
	protected void onPreExecute() {
		// When offline only a toast is shown; the task is not cancelled, so the post still runs
		// and the listener is still called.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			MessageUtil.showToast(context, R.string.text_internet_notavailable);
		} else {
			super.onPreExecute();
		}
	}



	@Override
	protected Object doInBackground(Object... arg0) {
		return requestValue((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

}
