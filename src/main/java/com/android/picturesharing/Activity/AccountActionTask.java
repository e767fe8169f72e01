/*
 * Sends a logout, disable or delete request for the saved user and, when the server confirms it,
 * clears local data and returns to the login screen. onPreExecute shows a loading dialog and fills
 * the JSON body. doInBackground posts that body off the UI thread and stores the reply in the
 * response field. onPostExecute dismisses the dialog and acts on that field.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class AccountActionTask extends AsyncTask<String, String, String>
{
	final MoreOptionsFragment owner;
	JSONObject response = null;
	JSONObject requestParams = new JSONObject();
	/**
	 * Final path segment of the request, such as "logoutUser", "disableAccount" or "deleteAccount"
	 * as passed by MoreOptionsFragment.
	 */
	String endpoint;
	LoadingDialog progressDialog;
	String accountAction;

	public AccountActionTask(MoreOptionsFragment owner, String endpoint, String accountAction)
	{
		this.owner = owner;
		this.endpoint = endpoint;
		this.accountAction = accountAction;
	}

	/**
	 * Post the account action (logout, disable or delete) to the server.
	 */
	protected String sendAccountRequest(String... param)
	{
		try
		{
			JsonHttpClient jsonClient = new JsonHttpClient();
			// A failed post leaves response null, so the post-execute step only dismisses the
			// dialog and does nothing else.
			response = jsonClient.postJson("http://ads.photoapp.example/api/Values/" + endpoint, requestParams);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * set data returned by server in json object
	 */
	protected void handleAccountResponse(String result)
	{
		super.onPostExecute(result);
		try
		{
			progressDialog.dismiss();

			if (response != null)
			{
				owner.userParser = new UserParser();
				owner.userParser.parseUserStatus(response);
				// The static flag set by parsing is reset at once so that a later task cannot see
				// a stale true.
				if (UserParser.userStatusLoaded)
				{
					UserParser.userStatusLoaded = false;

					// Preferences are wiped first and the disabled flag is written afterwards, so
					// that flag stays saved.
					PrefsHelper.clearPreferences(owner.getActivity());
					Intent intent = new Intent(owner.getActivity(), ActivityLogin.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					owner.startActivity(intent);

					// Close current activity so that it can not go back
					owner.getActivity().finish();
					owner.getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

					// Only the disable action passes disableTag, and trim() lets a tag with
					// surrounding spaces still match.
					if (accountAction.trim().equals(owner.disableTag))
					{
						// Save the disabled state into preferences
						PrefsHelper.setDisableAcc(owner.getActivity(), 1);
					} else
					{
						PrefsHelper.setDisableAcc(owner.getActivity(), 0);
					}

					// Clear all tables data
					AppUtils.clearDatabaseTables(owner.getActivity());
				}
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... param)
	{
		return sendAccountRequest(param);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleAccountResponse(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		try
		{
			// show the progress dialog
			progressDialog = new LoadingDialog(owner.getActivity(), R.string.message_processing, false);

			// setup request parameters
			requestParams.put("loginUserId", PrefsHelper.getSavedUserId(owner.getActivity()));
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
