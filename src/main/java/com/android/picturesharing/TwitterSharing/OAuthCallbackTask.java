/*
 * Runs on the worker thread started by handleCallbackUrl. It takes the oauth_verifier query
 * parameter from the callback URL and hands it to completeLogin, which does the blocking token
 * exchange.
 */
package com.android.picturesharing.TwitterSharing;

import android.net.Uri;

class OAuthCallbackTask implements Runnable {
	final String url;
	final TwitterShare share;

	OAuthCallbackTask(TwitterShare share, String url) {
		this.share = share;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				String verifier = uri
						.getQueryParameter("oauth_verifier");
				share.completeLogin(verifier);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
