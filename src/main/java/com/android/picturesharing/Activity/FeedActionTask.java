/*
 * Sends a like, delete or report request for one feed item and then updates the owning
 * FeedDetailFragment from the reply. onPreExecute fills requestParams with the saved login user id
 * and the feed id, and creates a loading dialog for delete and report only. doInBackground maps
 * the action label to an endpoint name and stores the reply in response. onPostExecute reads that
 * response on the UI thread. The action string is trimmed and compared against the fragment's
 * label constants in every phase, so one task handles exactly one action.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class FeedActionTask extends AsyncTask {
	LoadingDialog progressDialog;
	String feedId, action;
	final FeedDetailFragment owner;

	public FeedActionTask(FeedDetailFragment feedDetailFragment,
			String feedId, String action) {
		super();
		owner=feedDetailFragment;
		response = null;
		requestParams = new JSONObject();
		this.feedId = feedId;
		this.action = action;
	}

	JSONObject response;
	JSONObject requestParams;

	protected String sendAction(String... params) {
		try {

			JsonHttpClient httpHelper = new JsonHttpClient();

			String actionName = null;

			// The trimmed action is matched against the fragment's labels. If none match,
			// actionName stays null, and string concatenation puts the text null into the path.
			if (action.trim().equals(FeedDetailFragment.likeLabel))
				actionName = "likeUnlikeFeed";
			else if (action.trim().equals(FeedDetailFragment.deleteLabel))
				actionName = "deleteFeed";
			else if (action.trim().equals(FeedDetailFragment.inappropriateLabel))
				actionName = "reportInnapropriate";

			// Any exception, including a network failure, is printed and leaves response null,
			// which handleResult treats as nothing to do. The method always returns null, so the
			// result passed on carries no data.
			response = httpHelper.postJson(
					"https://ads.example/api/Values/" + actionName,
					requestParams);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {
			// The like action never creates a dialog, so progressDialog is null there and this
			// call throws. The empty catch lets result handling go on.
			progressDialog.dismiss();
		} catch (Exception e1) {
		}
		try {
			if (action.trim().equals(FeedDetailFragment.likeLabel)) {
				if (response != null) {
					new DetailResponseParser()
							.parseDetail(response);
					// detailParsed is a static flag on the parser class, set by parseDetail. It is
					// cleared here so the next parse starts from false.
					if (DetailResponseParser.detailParsed) {
						DetailResponseParser.detailParsed = false;
						// The count and icon change only when the item was not already marked
						// liked. For example, likeCount 4 with liked false becomes 5, and the text
						// reads 5 Likes.
						if (!owner.liked) {
							owner.liked = true;
							owner.likeCount++;
							owner.totalLikeText

							.setText(owner.likeCount + " Likes");
							owner.totalLikeImage

									.setBackgroundResource(R.drawable.like_fill);
						}
					}
				}
			} else if (action.trim().equals(FeedDetailFragment.deleteLabel)) {
				if (response != null) {
					new DetailResponseParser()
							.parseUser(response);
					if (DetailResponseParser.userParsed) {
						DetailResponseParser.userParsed = false;
						// After a successful delete, popping the back stack leaves this detail
						// screen.
						owner.getFragmentManager().popBackStack();
					}
				}
			}
			else
			{
				// Any action that is neither like nor delete lands here and is handled as a
				// report.
				if (response != null) {
					new DetailResponseParser()
							.parseUser(response);
					if (DetailResponseParser.userParsed) {
						DetailResponseParser.userParsed = false;
						MessageUtil.showToast(owner.getActivity(), R.string.text_reported_successfully);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Object doInBackground(Object params[]) {
		return sendAction((String[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// the progress dialog is only shown for delete and report actions
			if (action.trim().equals(FeedDetailFragment.deleteLabel)
					|| action.trim().equals(FeedDetailFragment.inappropriateLabel)) {
				progressDialog = new LoadingDialog(owner.getActivity(),
						R.string.message_processing, false);
			}
			// These two keys form the whole request body for every action. They are added here,
			// before doInBackground reads requestParams.
			requestParams.put("loginUserId",
					PrefsHelper.getSavedUserId(owner.getActivity()));
			requestParams.put("feedId", feedId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
