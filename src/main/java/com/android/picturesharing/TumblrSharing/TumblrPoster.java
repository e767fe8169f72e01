/*
 * Only writes a debug log line naming the blog; the token and secret are accepted but never read,
 * and nothing is returned.
 */
package com.android.picturesharing.TumblrSharing;

import android.util.Log;

/**
 * Posts to a Tumblr blog with the access token and secret from the Tumblr sign-in. No Tumblr
 * client or stand-in is part of the build, so the post is logged as not sent.
 */
public class TumblrPoster {

	public void post(String token, String tokenSecret, String blogName) {
		Log.d("Tumblr", "Post to " + blogName + " not sent: no Tumblr client.");
	}
}
