/*
 * Authenticates the user and, on success, stores the returned profile in preferences and opens the
 * tabbed main screen. onPreExecute copies the trimmed email and password fields and the device
 * registration id into the JSON request, and doInBackground posts it. onPostExecute parses the
 * reply with UserParser and branches on its static userDetailLoaded flag.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.UserProfile;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class LoginTask extends AsyncTask<String, String, String> {

	final ActivityLogin activity;
	LoadingDialog progressDialog;
	JSONObject request, response = null;
	
	LoginTask(ActivityLogin activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(activity.context, R.string.message_authenticating, false);
		request = new JSONObject();
	}

	protected String doInBackground(String... args) {
		
		try {
			JsonHttpClient client = new JsonHttpClient();
			response = client.postJson("https://ads.photoshare.example/api/Values/userAuthentication", request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String file_url) {
		super.onPostExecute(file_url);
		try {
			Log.e("jsonAuth", response+" >>");
			progressDialog.dismiss(); 
			if (response != null) {
				
				UserProfile user = new UserParser().parseUserDetail(response);
				// A failed parse or rejected login shows a toast and stays on this screen; a null
				// response shows nothing at all.
				if (!UserParser.userDetailLoaded) {
					MessageUtil.showToast(activity.context, R.string.text_failed_login);
				}
				else if (UserParser.userDetailLoaded) {
					UserParser.userDetailLoaded = false;
					PrefsHelper.setUserIdAndName(activity.activity, user.getUserId(), user.getUserName());
					// Each setting is trimmed, so a null setting throws here and the outer catch
					// ends the method before navigation.
					PrefsHelper.setLikeNoti(activity.activity, user.getLikeSetting().trim());
					PrefsHelper.setCommentNoti(activity.activity, user.getCommentSetting().trim());
					PrefsHelper.setPrivacy(activity.activity, user.getPrivacyStatus().trim());
					
					// A successful login always marks the account as not disabled.
					PrefsHelper.setDisableAcc(activity.activity, 0);
					
					// Profile storage has its own catch, so a failure here still lets the user
					// reach the main screen.
					try {
						PrefsHelper.setProfile(activity.activity, user.getUserName(), user.getFullName(), user.getEmail(), user.getPhoneNumber(), user.getWebsite(), user.getUserStatus(), user.getGender());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					// Finishing this activity right after the start removes the login screen, so
					// Back does not return to it.
					activity.startActivity(new Intent(activity, TabbedActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					activity.finish();
					activity.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The fields are read here on the UI thread because doInBackground must not touch
			// views.
			request.put("userName", activity.emailField.getText().toString().trim());
			request.put("password", activity.passwordField.getText().toString().trim());
			request.put("deviceToken", activity.registrationId);
			request.put("deviceType", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
