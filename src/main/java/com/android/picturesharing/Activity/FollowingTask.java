/*
 * Fetches the users that owner.userId follows and shows them in FollowingFragment. onPreExecute
 * sends the saved login user id and that user id. doInBackground posts the request and keeps the
 * reply. onPostExecute parses the reply into a UserList, installs the parsed lists as the
 * fragment's own fields and builds a FollowingListAdapter over them. Later receiver appends
 * therefore reach the adapter.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.FollowingListAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class FollowingTask extends AsyncTask {
	LoadingDialog progressDialog;
	JSONObject response;
	JSONObject requestParams;
	final FollowingFragment owner;

	FollowingTask(FollowingFragment followingFragment) {
		super();
		response = null;
		requestParams = new JSONObject();
		this.owner=followingFragment;
		// The dialog is built in the constructor, so the task must be created while the fragment
		// is attached.
		progressDialog = new LoadingDialog(owner.getActivity(),
				R.string.message_processing, false);
	}

	protected String fetchTracking(String... params) {
		try {

			JsonHttpClient httpHelper = new JsonHttpClient();

			// A failure leaves response null, and the screen then keeps its empty panel.
			response = httpHelper
					.postJson(
							"http://ads.example/api/Values/getTracking",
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
				UserList list = parser.parseTracking(response);

				if (ApiResponseParser.trackingParsed) {

					// trackingParsed is a static flag on the parser and is cleared after use.
					ApiResponseParser.trackingParsed = false;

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

					// Unlike the followers adapter, this one receives no user id, only the
					// container id.
					owner.adapter = new FollowingListAdapter(

					owner.getActivity(),

					owner.getActivity(),

					owner.ids,

					owner.names,

					owner.statuses,

					owner.containerId);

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
		return fetchTracking((String[]) params);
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
