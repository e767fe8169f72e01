/*
 * Downloads the thumbnail image for one feed and hands it, with the marker position, count and
 * title, to ActivityMapView.addNumberedMarker. The image URL is built from feedId in onPreExecute.
 * The image is fetched and decoded on the worker thread, and the marker is added on the UI thread
 * in onPostExecute.
 */
package com.android.picturesharing.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class MapThumbnailTask extends AsyncTask<String, String, String> {

	final ActivityMapView activity;
	String feedId;
	Bitmap thumbnail;
	LatLng position;
	int count;
	String url;
	String title;
	public MapThumbnailTask(ActivityMapView activity, String feedId, LatLng position, int count, String title) {
		this.activity = activity;
		this.feedId = feedId;
		this.position = position;
		this.count = count;
		this.title = title;
	}

	protected String doInBackground(String... args) {
		try {
			// If feedId was null, url is still null and this throws; the catch leaves thumbnail
			// null.
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			((HttpURLConnection) conn).setDoInput(true);
			((HttpURLConnection) conn).connect();
	        InputStream is = conn.getInputStream();
		    // decodeStream returns null for data it cannot decode, and that null is passed on as
		    // the thumbnail.
		    thumbnail = BitmapFactory.decodeStream(is);
		    is.close();
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String file_url) {
		super.onPostExecute(file_url);
		try {
			// This runs even when the download failed, so addNumberedMarker may receive a null
			// bitmap.
			activity.addNumberedMarker(thumbnail, position, count, title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			url=("http://ads.photoshare.example/uploads/feeds/Thumb_".trim()+feedId.trim()+".png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
