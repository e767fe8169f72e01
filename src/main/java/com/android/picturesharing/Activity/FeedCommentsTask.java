/*
 * Loads, adds and polls comments for one feed in ActivityDirectFeedDetail, with the action
 * choosing the endpoint and how the reply is applied. onPreExecute builds the JSON params,
 * doInBackground posts to getComments, addComment or getRecentComments and keeps the reply in
 * response, and onPostExecute appends the parsed comments to the activity's five parallel lists.
 * Each successful path records the last comment id. The next get or recent request sends that id
 * back as commentId, which links successive polls together.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.Comment;
import com.android.picturesharing.model.CommentList;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class FeedCommentsTask extends AsyncTask<String, Integer, String> {

	LoadingDialog progressDialog;
	String action;
	JSONObject response = null;
	JSONObject params = new JSONObject();

	final ActivityDirectFeedDetail detail;
	/**
	 * The loading dialog is not made here. onPreExecute creates it, and only for add and get.
	 */
	public FeedCommentsTask(ActivityDirectFeedDetail activityDirectFeedDetail, String action) {
		detail = activityDirectFeedDetail;
		this.action = action;
	}

	protected String requestComments(String... args) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			// An action that matches none of the three posts nothing and leaves response null.
			if (action.equals(ActivityDirectFeedDetail.GET_COMMENT_TASK)) {
				response = client.postJson("http://ads.picshare.example/api/Values/getComments", params);
			} else if (action.equals(ActivityDirectFeedDetail.ADD_COMMENT_TASK)) {
				response = client.postJson("http://ads.picshare.example/api/Values/addComment", params);
			} else if (action.equals(ActivityDirectFeedDetail.GET_RECENT_TASK)) {
				response = client.postJson("http://ads.picshare.example/api/Values/getRecentComments",
						params);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	protected void handleComments(String result) {
		super.onPostExecute(result);
		// A recent-comments refresh never creates a dialog, so dismiss hits null and the empty
		// catch absorbs it.
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {
		}

		try {
			if (action.equals(ActivityDirectFeedDetail.GET_COMMENT_TASK)) {
				if (response != null) {
					try {
						ApiResponseParser parser = new ApiResponseParser();
						CommentList comments = parser.parseComments(response);
						if (ApiResponseParser.commentsParsed) {
							ApiResponseParser.commentsParsed = false;
							// Appends rather than replaces. Index i picks the matching entries
							// from the reply's parallel lists.
							for (int i = 0; i < comments.getCommentIds().size(); i++) {
								detail.commentIds
										.add(comments.getCommentIds().get(i));
								detail.commentTexts
										.add(comments.getCommentTexts().get(i));
								detail.commenterIds
										.add(comments.getUserIds().get(i));
								detail.commenterNames
										.add(comments.getUserNames().get(i));
								detail.commentDates
										.add(comments.getCommentDates().get(i));
							}
							// The last id in the list becomes the marker sent by the next request.
							detail.lastCommentId = (String) detail.commentIds
									.get(detail.commentIds.size() - 1);
							detail.setupAdapter();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// This runs whether or not parsing succeeded, so the periodic refresh starts after
				// the first load whenever timerPending is set.
				if (detail.timerPending) {
					detail.startRefreshTimer();
				}
			} else if (action.equals(ActivityDirectFeedDetail.GET_RECENT_TASK)) {
				if (response != null) {
					try {
						ApiResponseParser parser = new ApiResponseParser();
						CommentList comments = parser.parseComments(response);
						if (ApiResponseParser.commentsParsed) {
							ApiResponseParser.commentsParsed = false;
							// An empty refresh changes nothing, leaving lastCommentId and the
							// adapter as they were.
							if (comments.getCommentIds().size() > 0) {
								for (int i = 0; i < comments.getCommentIds().size(); i++) {
									// a refresh sent while a comment was being added brings that comment again
									if (detail.commentIds.contains(comments.getCommentIds().get(i)))
										continue;
									detail.commentIds
											.add(comments.getCommentIds().get(i));
									detail.commentTexts
											.add(comments.getCommentTexts().get(i));
									detail.commenterIds
											.add(comments.getUserIds().get(i));
									detail.commenterNames
											.add(comments.getUserNames().get(i));
									detail.commentDates
											.add(comments.getCommentDates().get(i));
								}
								detail.lastCommentId = (String) detail.commentIds
										.get(detail.commentIds
												.size() - 1);
								ActivityDirectFeedDetail.feedAdapter
										.notifyDataSetChanged();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				// Any action other than get or recent is handled as an added comment.
				if (response != null) {
					try {
						DetailResponseParser parser = new DetailResponseParser();
						Comment cm = parser.parseComment(response);
						if (DetailResponseParser.commentParsed) {
							DetailResponseParser.commentParsed = false;

							detail.commentIds
									.add(cm.getId());
							detail.commentTexts
									.add(cm.getCommentText());
							detail.commenterIds
									.add(cm.getUserId());
							detail.commenterNames
									.add(cm.getUserName());
							detail.commentDates
									.add(cm.getDate());
							detail.lastCommentId = (String) detail.commentIds
									.get(detail.commentIds
											.size() - 1);
							ActivityDirectFeedDetail.feedAdapter
									.notifyDataSetChanged();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return requestComments(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleComments(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {
			// An add sends the typed text, the saved user id and the tagged user ids. Get and
			// recent send only feedId and the current lastCommentId.
			if (action.equals(ActivityDirectFeedDetail.ADD_COMMENT_TASK)) {
				progressDialog = new LoadingDialog(detail.context,
						R.string.message_processing, false);
				params.put("feedId", detail.feedId);
				params.put("commentText", ActivityDirectFeedDetail.commentInput.getText().toString()
						.trim());
				params.put("commentedBy",
						PrefsHelper.getSavedUserId(detail.activity));
				params.put("userList", detail.savedIds);
			} else {
				if (action.equals(ActivityDirectFeedDetail.GET_COMMENT_TASK)) {
					progressDialog = new LoadingDialog(detail.context,
							R.string.message_processing, false);
				}
				params.put("feedId", detail.feedId);
				params.put("commentId", detail.lastCommentId);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
