/*
 * Fetches news or tracking items for a NewsTrackingFragment off the main thread and hands the
 * parsed items back to it. onPreExecute builds the JSON body on the UI thread. doInBackground
 * posts the body to the endpoint that requestType selects and keeps the reply in the response
 * field. onPostExecute parses the reply and tells the fragment to show a first page or append one,
 * depending on loadMode. The task's result string is always null, so all data passes through
 * fields. If the request fails, response stays null and only the dialog is dismissed.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.macktrack.R;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.NewsFeedParser;

import java.util.ArrayList;

import org.json.JSONObject;

class NewsRequestTask extends AsyncTask<String, Void, String> {
	final NewsTrackingFragment fragment;
	
	String targetId;
	String loadMode;
	String requestType;
	boolean showProgress;
	JSONObject response = null;
	JSONObject params = new JSONObject();
	LoadingDialog progressDialog;
	
	public NewsRequestTask(NewsTrackingFragment f, String request, boolean show, String mode, String target){
		fragment= f;
		
		requestType = request;
		showProgress = show;
		loadMode = mode;
		targetId = target;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if(showProgress){
				progressDialog = new LoadingDialog(fragment.getActivity(),R.string.message_processing, false);				
			}

			
			// Only a trimmed, exact match with the news type counts as news; any other requestType
			// is handled as tracking, and the target id is then sent as newsId instead of
			// activityId.
			if(requestType.trim().equals(NewsTrackingFragment.newsType)){
				//NEWS							
					params.put("loginUserId", PrefsHelper.getSavedUserId(fragment.getActivity()));
					params.put("activityId", targetId);				
			} else {
				//TRACKING
				
					params.put("loginUserId", PrefsHelper.getSavedUserId(fragment.getActivity()));
					params.put("newsId", targetId);				

			}
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			JsonHttpClient httpClient = new JsonHttpClient();
  			// The varargs argument hides the field, so this.params is the body built in
  			// onPreExecute; arguments passed to execute are ignored.
  			if(requestType.trim().equals(NewsTrackingFragment.newsType)){
  				response = httpClient.postJson("http://api.picshare.example/api/Values/getNews",this.params);				
  			} else {
  				response = httpClient.postJson("http://api.picshare.example/api/Values/getTrackingNews",this.params);
  			}

	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
		
		return null;
	}
	
	protected void onPostExecute(String result) {	
		super.onPostExecute(result);
		try {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			if(response != null){
				if(requestType.trim().equals(NewsTrackingFragment.newsType)){
					NewsFeedParser newsParser = new NewsFeedParser();
					fragment.feedResult =  newsParser.parseNews(response,loadMode);
					// The parser reports success through a static flag, which is cleared at once
					// so a later task cannot read a stale true. A loadMode that matches neither
					// mode still parses the items but refreshes nothing.
					if(NewsFeedParser.newsLoaded){
						NewsFeedParser.newsLoaded = false;
						
						//handle loading status initial or loadmore
						if(loadMode.equals(NewsTrackingFragment.initialMode)){
							fragment.showFirstPage(requestType);
						} else if(loadMode.equals(NewsTrackingFragment.loadMoreMode)){
							fragment.appendPage(requestType);
						} 
					}
				} else {
					//TRACKING
					fragment.pendingTrackingItems = new ArrayList<>();
					NewsFeedParser newsParser = new NewsFeedParser();
					fragment.pendingTrackingItems =  newsParser.parseTrackingNews(response);
					if(NewsFeedParser.trackingLoaded){
						NewsFeedParser.trackingLoaded = false;
						
						//handle loading status initial or loadmore
						if(loadMode.equals(NewsTrackingFragment.initialMode)){
							fragment.showFirstPage(requestType);
						} else if(loadMode.equals(NewsTrackingFragment.loadMoreMode)){
							fragment.appendPage(requestType);
						} 
					}
	
				}
			}
		 
   
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
