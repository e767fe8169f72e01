/*
 * Runs postTweet on the worker thread that restoreSession starts.
 */
package com.android.picturesharing.TwitterSharing;

class TweetTask implements Runnable {
	TwitterShare share;

	TweetTask(TwitterShare share) {
		this.share = share;
	}

	@Override
	public void run() {
		share.postTweet();
	}
}
