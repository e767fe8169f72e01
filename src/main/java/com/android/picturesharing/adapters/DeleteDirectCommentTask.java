/*
 * Deletes one direct-feed comment through the web service and, on success, drops it from the
 * adapter's lists. onPreExecute puts the comment id into the request body on the UI thread,
 * sendRequest posts it on a background thread and keeps the reply in response, and handleResult
 * parses the reply back on the UI thread. The string result is always null; only the response
 * field carries the outcome.
 */
package com.android.picturesharing.adapters;

import android.os.AsyncTask;
import android.util.Log;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class DeleteDirectCommentTask extends AsyncTask {
	LoadingDialog dialog = null;
	JSONObject response = null;

	JSONObject params = new JSONObject();
	String commentId;
	int position;
	final DirectFeedDetailAdapter adapter;

	public DeleteDirectCommentTask(DirectFeedDetailAdapter adapter, String commentId,
			int position) {
		this.adapter = adapter;
		dialog = new LoadingDialog(adapter.activity,
				R.string.message_processing, false);
		this.commentId = commentId;
		this.position = position;
	}

	protected String sendRequest(String... aurl) {
		try {

			JsonHttpClient newJsonHttpClient = new JsonHttpClient();
			String wsUrl = "http://api.example/api/Values/deleteComment";
			response = newJsonHttpClient.postJson(wsUrl, params);

		} catch (Exception ee) {
			ee.printStackTrace();

		}

		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {

			dialog.dismiss();
		} catch (Exception e) {
		}
		try {
			// A failed post leaves response null, so the list is left unchanged.
			if(response!=null)
			{
			DetailResponseParser dataParser = new DetailResponseParser();
			dataParser.parseTracker(response);

			if (DetailResponseParser.trackerParsed) {
				DetailResponseParser.trackerParsed = false;
				
			
				// The same index is removed from all five lists so they stay parallel; position is
				// the list index that the long-pressed row carried.
				adapter.commentIds.remove(position);
				adapter.commentTexts.remove(position);
				adapter.userIds.remove(position);
				adapter.userNames.remove(position);
				adapter.dates.remove(position);
				
				adapter.notifyDataSetChanged();

			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendRequest((String[]) params);

	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {
			Log.e("CommentID", commentId + " ??");
			params.put("commentId", commentId);

		} catch (Exception e1) {
			e1.printStackTrace();

		}
	}
}
