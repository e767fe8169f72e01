/*
 * Sends one chat request for an ActivityChatting screen on a background thread and applies the
 * JSON reply back to that activity. onPreExecute fills requestParams from the activity's fields
 * according to action, doInBackground calls sendRequest, which stores the reply in the response
 * field, and onPostExecute passes control to handleResult on the UI thread. The action string
 * chooses between sending the pending message and loading older history. Both paths read and write
 * the activity's fields directly, so those fields must be set before execute is called.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.LongValue;
import com.android.picturesharing.parser.MessageParser;
import com.macktrack.R;

import org.json.JSONObject;

class ChatSendTask extends AsyncTask
{
	final ActivityChatting chatActivity;
	String action;
	String endpoint;
	LoadingDialog progressDialog;
	JSONObject response = null;
	JSONObject requestParams = new JSONObject();

	public ChatSendTask(ActivityChatting activityChatting, String action, String endpoint)
	{
		super();
		this.chatActivity = activityChatting;
		this.action = action;
		this.endpoint = endpoint;
	}

	/**
	 * Runs on the worker thread. The reply is kept in the response field rather than returned, so
	 * the value passed on is always null and handleResult reads response instead; any failure is
	 * only printed and leaves response null.
	 */
	protected String sendRequest(String... params)
	{
		try
		{
			JsonHttpClient client = new JsonHttpClient();
			response = client.postJson("http://ads.app.example/api/Values/" + endpoint, requestParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	protected void handleResult(String param)
	{
		super.onPostExecute(param);

		try
		{
			// progressDialog is only created on the history path, so on a send this call throws
			// and the empty catch absorbs it.
			progressDialog.dismiss();
		}
		catch (Exception e)
		{
			;
		}

		try
		{
			if (action.trim().equals(chatActivity.sendMessageType))
			{
				if (response != null)
				{
					MessageParser messageParser = new MessageParser();
					LongValue messageUnit = messageParser.parseMessageId(response);

					// The parser reports success through a static flag, which is cleared here so a
					// later reply is not read as already loaded.
					if (MessageParser.messageIdLoaded)
					{
						MessageParser.messageIdLoaded = false;

						// Only the first id returned is kept, because a nonzero firstMessageId is
						// left as it is; that id is later sent as messageId when older history is
						// requested.
						if (chatActivity.firstMessageId == 0)
						{
							chatActivity.firstMessageId = messageUnit.getValue();
						}

						chatActivity.addMessage(chatActivity.myId, ActivityChatting.friendId, chatActivity.pendingMessage, "");
					}
				}
			}
			else if (action.trim().equals(chatActivity.oldMessageType))
			{
				if (response != null)
				{
					chatActivity.chatHelper = new MessageParser();
					chatActivity.messageSource = chatActivity.chatHelper.parseMessages(response);

					if (MessageParser.messagesLoaded)
					{
						MessageParser.messagesLoaded = false;
						chatActivity.addMessageHistory(chatActivity.oldMessageType, chatActivity.messageSource.getMessageFromList(), chatActivity.messageSource.getMessageToList(),
								chatActivity.messageSource.getMessageTextList(), chatActivity.messageSource.getMessageDateList());
					}
					else
					{
						// Whenever no history is added, the list's refresh indicator is stopped
						// here so it does not stay active.
						chatActivity.chatList.onRefreshComplete();
					}
				}
				else
				{
					chatActivity.chatList.onRefreshComplete();
				}

				if (chatActivity.timerPending)
				{
					chatActivity.startRefreshTimer();
				}
			}
		}
		catch (Exception e)
		{
			chatActivity.chatList.onRefreshComplete();
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return sendRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		try
		{
			// Parameters are built on the UI thread before the request starts, so they hold
			// pendingMessage and firstMessageId as they were at execute time; an action matching
			// neither type sends an empty object.
			if (action.trim().equals(chatActivity.sendMessageType))
			{
				requestParams.put("messageFrom", chatActivity.myId);
				requestParams.put("messageTo", ActivityChatting.friendId);
				requestParams.put("messageText", chatActivity.pendingMessage);
				requestParams.put("messageType", "3");
			}
			else if (action.trim().equals(chatActivity.oldMessageType))
			{
				progressDialog = new LoadingDialog(chatActivity.context, R.string.message_processing, false);
				requestParams.put("messageFrom", chatActivity.myId);
				requestParams.put("messageTo", ActivityChatting.friendId);
				requestParams.put("messageId", chatActivity.firstMessageId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
