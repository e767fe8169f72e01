/*
 * Loads the full record of one feed item and hands it to FeedDetailFragment through its feedData
 * field. onPreExecute builds the request from the saved login user id and owner.feedId.
 * doInBackground posts it and keeps the reply in response. onPostExecute parses the reply and
 * calls owner.bindFeed only when the parser's static feedDetailParsed flag was set.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class FeedDetailTask extends AsyncTask {
	LoadingDialog progressDialog;
	JSONObject requestParams;
	JSONObject response;
	final FeedDetailFragment owner;

	FeedDetailTask(FeedDetailFragment feedDetailFragment) {
		super();
		response = null;
		requestParams = new JSONObject();
		owner=feedDetailFragment;
		// The dialog is built in the constructor from owner.getActivity(), so the task must be
		// created while the fragment is attached to an activity.
		progressDialog = new LoadingDialog(owner.getActivity(),
				R.string.message_processing, false);
	}

	protected String fetchFeedDetail(String... params) {
		try {

			JsonHttpClient httpHelper = new JsonHttpClient();
			// A failure is only printed. response stays null, and handleResult then skips the
			// update.
			response = httpHelper
					.postJson(
							"https://ads.example/api/Values/getFeedDetail",
							requestParams);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {
			progressDialog.dismiss();
			if (response != null) {

				ApiResponseParser parser = new ApiResponseParser();
				// feedData is assigned before the flag is checked, so the fragment's field takes
				// whatever the parser returned.
				owner.feedData = parser.parseFeedDetail(response);

				if (ApiResponseParser.feedDetailParsed) {
					// The static flag is cleared before binding so a later parse starts from
					// false.
					ApiResponseParser.feedDetailParsed = false;
					owner.bindFeed();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Object doInBackground(Object params[]) {
		return fetchFeedDetail((String[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		try {

			requestParams.put("loginUserId", PrefsHelper.getSavedUserId(owner.getActivity()));
			requestParams.put("feedId", owner.feedId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
