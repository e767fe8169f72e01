/*
 * Shows a long success toast through the application context; postTweet posts it only after both
 * status updates succeed.
 */
package com.android.picturesharing.TwitterSharing;

import android.widget.Toast;

class TweetSuccessToast implements Runnable {
	final TwitterShare share;

	TweetSuccessToast(TwitterShare share) {
		this.share = share;
	}

	@Override
	public void run() {
		Toast.makeText(share.getApplicationContext(),
				"Tweet Successful!", Toast.LENGTH_LONG).show();
	}
}
