/*
 * Sends one feed action (like, delete or report) to the server on a background thread and applies
 * the result to a FeedAdapter. onPreExecute runs first on the UI thread: it fills the JSON body
 * with the saved user id and the feed id, and for delete and report only it creates a
 * LoadingDialog. doInBackground posts that body to a method name chosen from the action and keeps
 * the reply in the response field, which carries it across threads. onPostExecute dismisses the
 * dialog and, when the reply parses as a success, likes the row, removes it or shows a toast.
 */
package com.android.picturesharing.adapters;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.macktrack.R;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;

import org.json.JSONObject;

class FeedActionTask extends AsyncTask<String,String,String> {
	final FeedAdapter adapter;
	JSONObject response=null;
	/**
	 * Filled in onPreExecute on the UI thread before doInBackground reads it on the worker thread.
	 */
	JSONObject requestParams = new JSONObject();
    String feedId;
    int position;
    LoadingDialog loadingDialog;
    String action;
    ImageView likeView;
    
    public FeedActionTask(FeedAdapter adapter,String feedId, int position, String action, ImageView likeView) {
    	this.adapter=adapter;
    	this.feedId=feedId;
    	this.position=position;
    	this.action=action;
    	this.likeView=likeView;
	}

	/**
	 * The method name comes from comparing the trimmed action with FeedAdapter's constants. The
	 * return value is always null; the reply travels in response instead, which stays null if the
	 * post throws.
	 */
	protected String sendFeedAction(String... urls) {

		try {
			
			JsonHttpClient httpClient = new JsonHttpClient();
			
			 String methodName=null;
			 
			 if(action.trim().equals(FeedAdapter.LIKE_ACTION))
			 {
				 methodName="likeUnlikeFeed";
			 }
			 else if(action.trim().equals(FeedAdapter.DELETE_ACTION))
			 {
				 methodName="deleteFeed"; 
			 }
			 else if(action.trim().equals(FeedAdapter.INAPPROPRIATE_ACTION))
			 {
				 methodName="reportInnapropriate";  
			 }
			 
			  String url="https://ads.feedhost.example/api/Values/"+methodName;
			  response = httpClient.postJson(url, requestParams);
			   Log.e("jsonAuth",">> "+response);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	   /**
	    * Runs on the UI thread. DetailResponseParser's success flags are static, so each branch
	    * resets the flag it read to false before acting; otherwise a later task would see this
	    * task's true.
	    */
	   protected void handleResult(String result) {  
		super.onPostExecute(result);
		try {
			// The loading dialog is only shown for delete and report actions
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if(action.trim().equals(FeedAdapter.LIKE_ACTION))
			{
				if(response!=null)
				{
					new DetailResponseParser().parseDetail(response);
					 if(DetailResponseParser.detailParsed)
					 {
						 DetailResponseParser.detailParsed=false;   
						 adapter.likeFeed(position, likeView);
					 }
				}
			}    
			else if(action.trim().equals(FeedAdapter.DELETE_ACTION))
			{
				if(response!=null)
				{
					new DetailResponseParser().parseUser(response);
					 if(DetailResponseParser.userParsed)
					 {
						 DetailResponseParser.userParsed=false;  
						  adapter.removeFeed(position);
					 }
				}
			}   
			else
			{
				if(response!=null)
				{
					new DetailResponseParser().parseUser(response);
					 if(DetailResponseParser.userParsed)
					 {
						 DetailResponseParser.userParsed=false;
						 MessageUtil.showToast(adapter.context, R.string.text_reported_successfully);
						  
					 }
				}
			} 
			} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected String doInBackground(String... arg0) {
		return sendFeedAction(arg0);
	}


	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			
			// Only delete and report get a dialog; likes go ahead without one, which is why
			// handleResult checks the dialog for null.
			if(action.trim().equals(FeedAdapter.DELETE_ACTION)||action.trim().equals(FeedAdapter.INAPPROPRIATE_ACTION))
			{
				loadingDialog= new LoadingDialog(adapter.context, R.string.message_processing, false);
			}
			requestParams.put("loginUserId", PrefsHelper.getSavedUserId(adapter.activity));
			requestParams.put("feedId",feedId);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


}
