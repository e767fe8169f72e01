/*
 * Fetches an OAuth request token off the UI thread and stores it on the activity, then posts
 * LoadWebViewTask. If that fails, it posts an error toast and a dismiss-and-finish instead.
 */
package com.android.picturesharing.TwitterSharing;

class RequestTokenTask implements Runnable {
	TwitterShare share;

	RequestTokenTask(TwitterShare share) {
		this.share = share;
	}

	@Override
	public void run() {
		try {
			share.requestToken = share.twitter.getOAuthRequestToken();
			share.runOnUiThread(new LoadWebViewTask(this));
		} catch (Exception e) {
			try {
				share.runOnUiThread(new LoginErrorToast(
						this));
				share.runOnUiThread(new DismissAndFinishTask(share));
			} catch (Exception e1) {
			}
		}
	}
}
