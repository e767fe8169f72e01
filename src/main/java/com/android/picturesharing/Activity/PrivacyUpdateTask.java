/*
 * Posts the new privacy value for the saved user and, when the server confirms it, stores the
 * returned value in preferences and refreshes the owner's icon. onPreExecute fills the JSON body,
 * doInBackground posts it off the UI thread into the response field, and onPostExecute parses that
 * field.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.PrivacySettings;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;

import org.json.JSONObject;

class PrivacyUpdateTask extends AsyncTask<String, String, String>
{
	final MoreOptionsFragment owner;
	JSONObject response = null;
	JSONObject requestParams = new JSONObject();
	/**
	 * "1" for on or "0" for off, as passed by MoreOptionsFragment.
	 */
	String privacyStatus;

	public PrivacyUpdateTask(MoreOptionsFragment owner, String privacyStatus)
	{
		this.owner = owner;
		this.privacyStatus = privacyStatus;
	}

	/**
	 * Post the privacy status to the server
	 */
	protected String requestPrivacyUpdate(String... param)
	{
		try
		{
			JsonHttpClient jsonClient = new JsonHttpClient();
			// A failure leaves response null, so the post-execute step skips all updates and the
			// icon keeps the state set before the request.
			response = jsonClient.postJson("http://ads.photoapp.example/api/Values/setPrivacy", requestParams);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * set data returned by server in json object
	 */
	protected void handleResponse(String result)
	{
		super.onPostExecute(result);
		try
		{
			if (response != null)
			{
				// parse the privacy status and save it into preferences
				owner.userParser = new UserParser();
				PrivacySettings setting = owner.userParser.parsePrivacy(response);

				// privacyLoaded is a static flag set by parsePrivacy; it is reset here so that
				// each later reply is judged on its own.
				if (UserParser.privacyLoaded)
				{
					UserParser.privacyLoaded = false;
					// The server's value, not the requested one, is saved, and the icon is then
					// redrawn from it.
					PrefsHelper.setPrivacy(owner.getActivity(), setting.getPrivacyStatus().trim());
					owner.refreshPrivacyIcon();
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
		return requestPrivacyUpdate(param);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleResponse(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		try
		{
			// setup request parameters
			requestParams.put("loginUserId", PrefsHelper.getSavedUserId(owner.getActivity()));
			requestParams.put("privacyStatus", privacyStatus);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
