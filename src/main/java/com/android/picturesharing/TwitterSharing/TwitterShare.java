/*
 * Posts a status and an image to Twitter from an activity started with url and twitPicPath extras.
 * onCreate builds a twitter4j client from the consumer key and secret resources. With a saved
 * access token it restores that token and posts on a worker thread. Otherwise RequestTokenTask,
 * LoadWebViewTask and AuthWebViewClient run the browser login, and OAuthCallbackTask passes the
 * verifier to completeLogin. Network calls run off the UI thread, UI changes return through
 * runOnUiThread, and every path ends with DismissAndFinishTask.
 */
package com.android.picturesharing.TwitterSharing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppTask.MediaLoader;
import com.macktrack.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 
 * Twitter Sharing class
 * 
 *
 */
public class TwitterShare extends Activity {

	/**
	 * Holds the token pair under the accessToken and accessTokenSecret keys; onCreate chooses
	 * restore or login by whether accessToken exists.
	 */
	private SharedPreferences prefs;
	String consumerKey;
	String consumerSecret;

	/**
	 * One client is shared by all steps: onCreate sets the consumer pair, and completeLogin or
	 * restoreSession sets the access token before any post.
	 */
	twitter4j.Twitter twitter;
	
	/**
	 * Request Token for Authorizing user using Web View
	 */
	twitter4j.auth.RequestToken requestToken;
	ProgressDialog progressDialog;
	WebView webView;
	
	/**
	 * Feed URL and Photo path for sharing on twitter
	 */
	String url;
	String twitPicPath;

	/**
	 * Complete OAuth with the verifier, save the access token and post the
	 * tweet.
	 */
	final void completeLogin(String verifier) {
		try {
			// This blocking network exchange needs the requestToken stored by RequestTokenTask and
			// has to run off the UI thread, as it does from OAuthCallbackTask.
			twitter4j.auth.AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
			twitter.setOAuthAccessToken(accessToken);
			// The token is saved before posting, so it is kept whether or not the post below
			// succeeds.
			saveAccessToken(accessToken);
			postTweet();
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new TweetErrorToast(this));
			runOnUiThread(new DismissAndFinishTask(this));
		}
	}
/**
 * Post the tweet
 */
	final void postTweet() {
		try {
			// The concatenation makes a missing url extra post the text null instead of passing a
			// null reference.
			twitter.updateStatus(url + "");
			MediaLoader media = new MediaLoader(this);
			Bitmap bitmap = media.decodeBitmapFile(twitPicPath);
			// Reached only if the text update succeeded; a failure in either post skips the
			// success toast and shows the error toast.
			tweetImage(bitmap);
			runOnUiThread(new TweetSuccessToast(this));
		} catch (Exception e) {
			try {
				runOnUiThread(new TweetErrorToast(this));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {

			// Kept outside the first try so the dialog is closed and the activity finished after
			// success and failure alike.
			runOnUiThread(new DismissAndFinishTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upload the bitmap with a status update, using the current access token.
	 */
	private void tweetImage(Bitmap bitmap) throws twitter4j.TwitterException {

		// Builds a second client from the consumer pair and the access token already on the shared
		// client, so completeLogin or restoreSession must have run first.
		twitter4j.conf.ConfigurationBuilder builder = new twitter4j.conf.ConfigurationBuilder();
		
       builder.setOAuthConsumerKey(consumerKey);
       builder.setOAuthConsumerSecret(consumerSecret)
                               .setOAuthAccessToken(twitter.getOAuthAccessToken().getToken())
                               .setOAuthAccessTokenSecret(twitter.getOAuthAccessToken().getTokenSecret());

       twitter4j.conf.Configuration auth = builder.build();
       twitter4j.Twitter twitpic = new twitter4j.TwitterFactory(auth)
               .getInstance();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Encodes the bitmap as PNG in memory, where the quality value is ignored because PNG is
		// lossless, then streams the bytes to the media upload.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] data = bos.toByteArray();
		ByteArrayInputStream bs = new ByteArrayInputStream(data);

		twitter4j.StatusUpdate mediaUpdate = new twitter4j.StatusUpdate("Monkey Says");
		mediaUpdate.setMedia("newyear", bs);
		twitpic.updateStatus(mediaUpdate);

	}

	/**
	 * Save Access token
	 */
	private void saveAccessToken(twitter4j.auth.AccessToken accessToken) {
		try {
			String token = accessToken.getToken();
			String tokenSecret = accessToken.getTokenSecret();
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("accessToken", token);
			editor.putString("accessTokenSecret", tokenSecret);

			editor.commit();

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restore Access Token
	 */
	private void restoreSession() {
		try {

			String token = prefs.getString("accessToken", null);
			String tokenSecret = prefs.getString("accessTokenSecret", null);

			twitter4j.auth.AccessToken accessToken = new twitter4j.auth.AccessToken(token, tokenSecret);
			twitter.setOAuthAccessToken(accessToken);

			new Thread(new TweetTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request for Token
	 */
	private void startLogin() {
		try {
			new Thread(new RequestTokenTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handle Callback after completion of OAuth
	 */
	public void handleCallbackUrl(String url) {
		try {
			new Thread(new OAuthCallbackTask(this, url)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twit);
		try {
			
			consumerKey = getResources().getString(R.string.TW_CONSUMER_KEY);
			consumerSecret = getResources().getString(R.string.TW_CONSUMER_SECRET);

			try {
				// Created before the restore-or-login choice so every later step has a dialog to
				// dismiss; a failure here is only logged.
				progressDialog = new LoadingDialog(TwitterShare.this,
						R.string.message_processing, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
      
			Intent intent=getIntent();
			url=intent.getStringExtra("url");
			twitPicPath=intent.getStringExtra("twitPicPath");
			prefs = getSharedPreferences("twitterPrefs",
					Context.MODE_PRIVATE);

			twitter = new twitter4j.TwitterFactory().getInstance();
			twitter.setOAuthConsumer(consumerKey, consumerSecret);
			if (prefs.contains("accessToken")) {
				restoreSession();

			} else {
				startLogin();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
