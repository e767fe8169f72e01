/*
 * Shows a long tweet-failure toast through the application context; TwitterShare posts it to the
 * UI thread from failures in login or posting.
 */
package com.android.picturesharing.TwitterSharing;

import android.widget.Toast;

class TweetErrorToast implements Runnable {
	final TwitterShare share;

	TweetErrorToast(TwitterShare share) {
		this.share = share;
	}

	@Override
	public void run() {
		Toast.makeText(
				share.getApplicationContext(),
				"Tweet error, try again later. (Please check, is it duplicate post?)",
				Toast.LENGTH_LONG).show();
	}
}
