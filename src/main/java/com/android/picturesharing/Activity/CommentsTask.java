/*
 * Sends comment requests for one feed in the background and applies the reply to ActivityComments.
 * onPreExecute builds the JSON params, doInBackground posts them to getComments or addComment and
 * keeps the reply in the response field, and onPostExecute applies it on the UI thread. A get
 * replaces the activity's comment lists and builds a new adapter. An add appends the one returned
 * comment and bumps the visible comment count. Exceptions are printed and swallowed, so a failed
 * request leaves the screen as it was.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.CommentsAdapter;
import com.android.picturesharing.adapters.FeedAdapter;
import com.android.picturesharing.model.Comment;
import com.android.picturesharing.model.CommentList;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.parser.DetailResponseParser;
import com.macktrack.R;

import org.json.JSONObject;

class CommentsTask extends AsyncTask<String, Integer, String> {

	final ActivityComments comments;
	LoadingDialog progressDialog;
	String action;
	/**
	 * Set by requestComments on the worker thread and read by handleComments on the UI thread. It
	 * stays null if the post throws, and then handleComments only dismisses the dialog.
	 */
	JSONObject response = null;
	JSONObject params = new JSONObject();

	public CommentsTask(ActivityComments activityComments, String action_) {
		this.comments = activityComments;
		progressDialog = new LoadingDialog(comments.context, R.string.message_processing, false);
		this.action = action_;
	}

	/**
	 * The action picks the endpoint. The null return is never used, because the reply travels
	 * through the response field instead.
	 */
	protected String requestComments(String... args) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			if (this.action.equals(ActivityComments.GET_COMMENT_TASK)) {
				response = client.postJson("http://ads.picshare.example/api/Values/getComments", params);
			} else {
				response = client.postJson("http://ads.picshare.example/api/Values/addComment", params);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	protected void handleComments(String result) {
		super.onPostExecute(result);
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {
		}

		try {
			if (this.action.equals(ActivityComments.GET_COMMENT_TASK)) {
				if (response != null) {
					try {
						ApiResponseParser parser = new ApiResponseParser();
						CommentList parsedComments = parser.parseComments(response);
						// The parser reports success through a static flag rather than its return
						// value. Clearing the flag here keeps a later task from reading a stale
						// true.
						if (ApiResponseParser.commentsParsed) {
							ApiResponseParser.commentsParsed = false;
							comments.ids = parsedComments.getCommentIds();
							comments.commentTexts = parsedComments.getCommentTexts();
							comments.commenterIds = parsedComments.getUserIds();
							comments.userNames = parsedComments.getUserNames();
							comments.dates = parsedComments.getCommentDates();
							comments.commentMaps = parsedComments.getCommentUserMaps();
							ActivityComments.commentAdapter = new CommentsAdapter(
									comments.activity,
									comments.context,
									comments.commenterIds,
									comments.userNames,
									comments.ids,
									comments.commentTexts,
									comments.dates,
									comments.feedPosition,
									comments.fromDetail);
							ActivityComments.commentList.setAdapter(
									ActivityComments.commentAdapter);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				if (response != null) {
					try {
						DetailResponseParser parser = new DetailResponseParser();
						Comment cm = parser.parseComment(response);
						if (DetailResponseParser.commentParsed) {
							DetailResponseParser.commentParsed = false;
							// The add path appends to the same parallel lists so their indexes
							// stay aligned. It then refreshes the static adapter built by an
							// earlier get.
							comments.ids.add(cm.getId());
							comments.commentTexts.add(cm.getCommentText());
							comments.commenterIds.add(cm.getUserId());
							comments.userNames.add(cm.getUserName());
							comments.dates.add(cm.getDate());
							comments.addCommentEntry(cm.getUserName(), cm.getUserId(), cm.getTaggedUserNames(), cm.getTaggedUserIds());
							ActivityComments.commentAdapter.notifyDataSetChanged();
							// Bump the comment count shown on the detail screen or in the feed lists
							try {
								// When fromDetail is "1", the count lives in the detail screen's
								// text, so "12 Comments" is stripped to 12 and rewritten as "13
								// Comments". Otherwise the count is kept in
								// FeedAdapter.commentCounts at feedPosition.
								if (comments.fromDetail.trim().equals("1")) {
									int count = Integer.parseInt(FeedDetailFragment.commentCountText.getText().toString().replace(" Comments", "").trim());
									count++;
									FeedDetailFragment.commentCountText.setText(count + " Comments");
								} else {
									try {
										int index = Integer.parseInt(comments.feedPosition);
										// Counts are stored as strings. Removing and then
										// inserting at the same index swaps "4" for "5" without
										// shifting the other entries.
										int existingCount = Integer.parseInt((String) FeedAdapter.commentCounts.get(index)) + 1;
										FeedAdapter.commentCounts.remove(index);
										FeedAdapter.commentCounts.add(index, String.valueOf(existingCount));
									} catch (Exception ex) {
										ex.printStackTrace();
										// A bad position or count stops here, so no feed adapter
										// is refreshed.
										return;
									}

									// Each fragment's adapter is refreshed in its own try, so one
									// that is null does not stop the rest.
									try {
										FeedListFragment.feedAdapter.notifyDataSetChanged();
									} catch (Exception ex) {
									}
									try {
										MyProfileFragment.feedAdapter.notifyDataSetChanged();
									} catch (Exception ex) {
									}
									try {
										FeedFragment.feedAdapter.notifyDataSetChanged();
									} catch (Exception ex) {
									}
									try {
										OtherProfileFragment.feedAdapter.notifyDataSetChanged();
									} catch (Exception ex) {
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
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
			// feedId goes with every request. The text, user and tagged-user fields are sent only
			// when adding.
			params.put("feedId", comments.feedId);
			if (action.equals(ActivityComments.ADD_COMMENT_TASK)) {
				// A space is put before every @, so "hi@x" is sent as "hi @x".
				params.put("commentText", ActivityComments.messageInput.getText().toString().trim().replace("@", " @"));
				params.put("commentedBy", PrefsHelper.getSavedUserId(comments.activity));
				params.put("userList", comments.savedIds);
				params.put("userNames", comments.savedValues);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
