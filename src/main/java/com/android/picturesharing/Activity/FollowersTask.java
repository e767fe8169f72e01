/*
 * Fetches the followers of owner.userId and shows them in FollowersFragment. onPreExecute sends
 * the saved login user id and that user id. doInBackground posts the request and keeps the reply.
 * onPostExecute parses the reply into a UserList, installs the parsed lists as the fragment's own
 * fields and builds a FollowersAdapter over them. Later receiver appends therefore reach the
 * adapter.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.FollowersAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class FollowersTask extends AsyncTask {
	LoadingDialog progressDialog;
	JSONObject response;
	JSONObject requestParams;
	final FollowersFragment owner;

	FollowersTask(FollowersFragment followersFragment) {
		super();
		response = null;
		requestParams = new JSONObject();
		this.owner=followersFragment;
		// The dialog is built in the constructor, so the task must be created while the fragment
		// is attached.
		progressDialog = new LoadingDialog(owner.getActivity(),
				R.string.message_processing, false);
	}

	protected String fetchTrackers(String... params) {
		try {

			JsonHttpClient httpHelper = new JsonHttpClient();

			// A failure leaves response null, and the screen then keeps its empty panel.
			response = httpHelper.postJson(
					"http://ads.example/api/Values/getTrackers",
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
				UserList list = parser.parseTrackers(response);

				if (ApiResponseParser.trackersParsed) {

					// trackersParsed is a static flag on the parser and is cleared after use.
					ApiResponseParser.trackersParsed = false;

					owner.emptyView.setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
					// The parsed lists become the fragment's fields, so the adapter and the
					// receiver work on the same objects.
					owner.ids =

					list.getUserIds();
					owner.names =

					list.getUserNames();
					owner.statuses =

					list.getTrackerStatuses();

					// This adapter also receives owner.userId, the user whose followers are
					// listed.
					owner.adapter = new FollowersAdapter(

					owner.getActivity(),

					owner.getActivity(),

					owner.ids,

					owner.names,

					owner.statuses,

					owner.containerId,

					owner.userId);

					owner.listView.setAdapter(owner.adapter);
				}

				// This reads owner.ids, which is still the previous list if the flag was false.
				// Size 0 puts the empty panel back.
				if (owner.ids

				.size() == 0) {
					owner.emptyView.setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Object doInBackground(Object params[]) {
		return fetchTrackers((String[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// Both ids are added before doInBackground reads requestParams.
			requestParams.put("loginUserId",
					PrefsHelper.getSavedUserId(owner.getActivity()));
			requestParams.put("userId", owner.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
