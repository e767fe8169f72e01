/*
 * Searches the iTunes search service for music matching the search box and shows the songs in
 * activity.songList. onPreExecute builds the term and media form parameters, and doInBackground
 * posts them. onPostExecute parses the reply into activity.songs and switches between the list and
 * the no-data layout.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.adapters.SongListAdapter;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.SongSearchParser;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SongSearchTask extends AsyncTask<String, String, String> {

	final ActivityEmbededSong activity;
	List params = new ArrayList();
	LoadingDialog progressDialog;
	JSONObject response = null;

	SongSearchTask(ActivityEmbededSong activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(activity.context,	R.string.message_processing, false);
	}

	protected String doInBackground(String... args) {
		try {
			JsonHttpClient client = new JsonHttpClient();
			response = client.postForm("https://itunes.apple.com/search", params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String file_url) {
		super.onPostExecute(file_url);
		try {
			progressDialog.dismiss();
		} catch (Exception e) {}
		
		try {
			if (response != null) {
				SongSearchParser parser = new SongSearchParser();
				activity.songs = parser.parseSongs(response);
				// The no-data layout is shown in three cases: a failed parse, a null response, or
				// a successful parse that returns an empty list.
				if (SongSearchParser.hasSongResults) {
					SongSearchParser.hasSongResults = false;
					activity.noDataLayout.setVisibility(View.GONE);
					activity.songList.setVisibility(View.VISIBLE);
					activity.songAdapter = new SongListAdapter(activity.activity, activity.context, activity.songs);
					activity.songList.setAdapter(activity.songAdapter);
					
					// A successful parse with zero songs still installs the empty adapter and then
					// hides the list again.
					if(activity.songs.size()==0){
						activity.noDataLayout.setVisibility(View.VISIBLE);
						activity.songList.setVisibility(View.GONE);
					}
				}
				else{
					activity.noDataLayout.setVisibility(View.VISIBLE);
					activity.songList.setVisibility(View.GONE);	
				}
			}
			else{
				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.songList.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The search text is trimmed, and an empty term is still sent.
			params.add(new BasicNameValuePair("term", activity.searchInput.getText().toString().trim()));
			params.add(new BasicNameValuePair("media", "music"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
