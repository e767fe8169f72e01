/*
 * Sends the current likes and comments codes from NotificationSettingsFragment to the server. When
 * the reply parses successfully, it stores the settings the server returned in preferences. The
 * body is built on the UI thread and posted in the background. The reply is passed through the
 * response field, so the result string is always null.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.PrivacySettings;
import com.android.picturesharing.parser.UserParser;

class SaveSettingsTask extends AsyncTask<String, Void, String> {
	final NotificationSettingsFragment fragment;	
	JSONObject response = null;
	JSONObject params = new JSONObject();
	// The screen may be gone when the answer comes, so its activity is kept while it is there.
	Activity activity;
	  
	SaveSettingsTask(NotificationSettingsFragment f){
		fragment = f;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			 activity = fragment.getActivity();
			 // The photo-you setting is not sent; only the likes and comments codes are.
			 params.put("loginUserId", PrefsHelper.getSavedUserId(activity)); 			 
			 params.put("likeSettingStatus", fragment.likesSetting);			 
			 params.put("commentSettingStatus", fragment.commentsSetting);	
		
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			JsonHttpClient httpClient = new JsonHttpClient();
			response = httpClient.postJson("http://api.picshare.example/api/Values/updateNotificationSetting", this.params);

						
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
		
		return null;
	}
	
	protected void onPostExecute(String result) {	
		super.onPostExecute(result);
		try {
			if(response != null){
				UserParser parser = new UserParser();
				PrivacySettings settings =  parser.parseSettings(response);
				// The static flag is cleared at once so a later parse cannot read a stale true.
				// The stored values come from the server's reply, not from the fragment's fields.
				if(UserParser.settingsLoaded){
					UserParser.settingsLoaded = false;
					//save settings in preferences					
					PrefsHelper.setLikeNoti(activity,settings.getLikeSetting().trim());					
					PrefsHelper.setCommentNoti(activity,settings.getCommentSetting().trim());					
				}
			}
   
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
