/*
 * Asks the server to send a forgotten password to the entered email address. onPreExecute puts the
 * trimmed email into the JSON request, and doInBackground posts it. onPostExecute parses the
 * reply's status with UserParser.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class SendPasswordTask extends AsyncTask<String, String, String> {

	final ActivityForgotPassword activity;
	LoadingDialog progressDialog;
	JSONObject request, response = null;
	
	SendPasswordTask(ActivityForgotPassword activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(activity.context, R.string.message_processing, false);
		request = new JSONObject();
	}

	protected String doInBackground(String... args) {
		
		try {
			JsonHttpClient client = new JsonHttpClient();
			response = client.postJson("http://ads.photoshare.example/api/Values/getForgotPassword", request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String file_url) {
		super.onPostExecute(file_url);
		try {
			// Dismiss has its own empty catch, so a dismiss failure never blocks handling of the
			// response.
			progressDialog.dismiss();
		} catch (Exception e) {
			
		}
		
		try {
			if (response != null) {
				new UserParser().parseFeedStatus(response);
				// Only a successful status shows the confirmation and closes the screen, and the
				// flag is reset so the next request starts false. Otherwise, and on a null
				// response, the screen stays open with no message.
				if (UserParser.feedStatusLoaded) {
					UserParser.feedStatusLoaded = false;
					MessageUtil.showToast(activity.context, R.string.text_password_sent);
					activity.finish();
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			request.put("emailId", activity.emailInput.getText().toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
