/*
 * Polls the server for new chat messages and hands any parsed history to the owning chat screen.
 * onPreExecute fills the request on the UI thread, doInBackground posts it and keeps the reply in
 * the response field, and onPostExecute parses that field and appends the messages.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.MessageParser;

import org.json.JSONObject;

class ChatReceiveTask extends AsyncTask {
	/**
	 * Set only by a successful post; it stays null when the request fails, so handleResult then
	 * does nothing.
	 */
	JSONObject response;
	JSONObject requestParams;
	final ActivityChatting owner;

	public ChatReceiveTask(ActivityChatting activityChatting) {
		super();
		response = null;
		requestParams = new JSONObject();
		this.owner=activityChatting;
	}

	protected String fetchMessages(String... params) {
		try {

			JsonHttpClient httpHelper = new JsonHttpClient();
			response = httpHelper.postJson(
					"http://ads.example/api/Values/recieveMessage",
					requestParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply travels through the response field, not the return value, so the result passed
		// on is always null.
		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		try {
			if (response != null) {

				owner.chatHelper = new MessageParser();

				owner.messageSource = owner.chatHelper
						.parseMessages(response);

				if (MessageParser.messagesLoaded) {

					// Reset before the history is added, so the next parse has to set the flag
					// again before another batch is shown.
					MessageParser.messagesLoaded = false;

					owner.addMessageHistory(

							owner.newMessageType,

							owner.messageSource.getMessageFromList(),

							owner.messageSource.getMessageToList(),

							owner.messageSource.getMessageTextList(),

							owner.messageSource.getMessageDateList());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Object doInBackground(Object params[]) {
		return fetchMessages((String[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// Sender is the static friend id and recipient is this user; messageId tells the
			// server which messages have already been shown.
			requestParams.put("messageFrom", ActivityChatting.friendId);
			requestParams
					.put("messageTo", owner.myId);
			requestParams.put("messageId", owner.lastMessageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
