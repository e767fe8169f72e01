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

	private SharedPreferences prefs;
	String consumerKey;
	String consumerSecret;

	c.f twitter;
	
	/**
	 * Request Token for Authorizing user using Web View
	 */
	c.b.k requestToken;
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
			c.b.a_2 accessToken = twitter.a(requestToken, verifier);
			twitter.a(accessToken);
			saveAccessToken(accessToken);
			postTweet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * Post the tweet
 */
	final void postTweet() {
		try {
			twitter.a(url + "");
			runOnUiThread(new TweetSuccessToast(this));
			MediaLoader media = new MediaLoader(this);
			Bitmap bitmap = media.decodeBitmapFile(twitPicPath);
			tweetImage(bitmap);
		} catch (Exception e) {
			try {
				runOnUiThread(new TweetErrorToast(this));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {

			runOnUiThread(new DismissAndFinishTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upload the bitmap with a status update, using the current access token.
	 */
	private void tweetImage(Bitmap bitmap) throws c.g {

		c.c.c_2 builder = new c.c.c_2();
		
       builder.a("your consumer key");
       builder.b("your secret key")
                               .c(twitter.b().b())
                               .d(twitter.b().a());

       c.c.a_2 auth = builder.a();
       c.f twitpic = new c.h(auth)
               .a();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] data = bos.toByteArray();
		ByteArrayInputStream bs = new ByteArrayInputStream(data);

		c.e mediaUpdate = new c.e("Monkey Says");
		mediaUpdate.a("newyear", bs);
		twitpic.a(mediaUpdate);

	}

	/**
	 * Save Access token
	 */
	private void saveAccessToken(c.b.a_2 accessToken) {
		try {
			String token = accessToken.b();
			String tokenSecret = accessToken.a();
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

			c.b.a_2 accessToken = new c.b.a_2(token, tokenSecret);
			twitter.a(accessToken);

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

			twitter = new c.h().a();
			twitter.b(consumerKey, consumerSecret);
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
