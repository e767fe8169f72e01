/*
 * Fetches the users who liked a feed item and shows them in the owning FeedLikersFragment's list.
 * The constructor creates the loading dialog, and onPreExecute puts owner.feedId into
 * requestParams. doInBackground posts the request and keeps the reply in response. onPostExecute
 * parses the reply into a UserList, sets a LikersAdapter on the list and switches visibility
 * between the empty panel and the list.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.adapters.LikersAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class FeedLikersTask extends AsyncTask {
	LoadingDialog progressDialog;
	JSONObject response;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// Only the feed id is sent. Unlike the other list tasks, no login user id is added.
			requestParams.put("feedId", owner.feedId);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	JSONObject requestParams;
	final FeedLikersFragment owner;

	FeedLikersTask(FeedLikersFragment feedLikersFragment) {
		super();
		response = null;
		requestParams = new JSONObject();
		this.owner=feedLikersFragment;
		progressDialog = new LoadingDialog(owner.getActivity(),
				R.string.message_processing, false);
	}

	protected String fetchLikers(String... params) {
		try {

			JsonHttpClient httpHelper = new JsonHttpClient();

			// On failure response stays null, and handleResult then leaves the empty panel shown.
			response = httpHelper
					.postJson(
							"http://ads.example/api/Values/getFeedLikersList",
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
				UserList list = parser.parseLikeUsers(response);

				// likeUsersParsed is a static flag on the parser and is cleared here after use.
				if (ApiResponseParser.likeUsersParsed) {
					ApiResponseParser.likeUsersParsed = false;
					owner.emptyView.setVisibility(View.GONE);
					owner.likersList.setVisibility(View.VISIBLE);
					// The activity fills two constructor parameters, and owner.containerId is
					// passed on so the adapter receives the container id from the arguments.
					LikersAdapter adapter = new LikersAdapter(

					owner.getActivity(),

					owner.getActivity(),

					list.getUserIds(),

					list.getUserNames(),

					list.getUserStatuses(),

					owner.containerId);
					owner.likersList.setAdapter(adapter);
				}
				// This check also runs when the flag was false. An empty list brings the empty
				// panel back, so zero likers shows the no-users message.
				if (list.getUserIds().size() == 0) {
					owner.emptyView.setVisibility(View.VISIBLE);
					owner.likersList.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Object doInBackground(Object params[]) {
		return fetchLikers((String[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

}
