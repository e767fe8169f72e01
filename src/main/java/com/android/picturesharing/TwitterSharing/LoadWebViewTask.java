/*
 * Runs on the UI thread once a request token exists. It builds a new WebView on the share
 * activity, attaches an AuthWebViewClient, loads the token's authorization URL and sets the view
 * as the activity's whole content.
 */
package com.android.picturesharing.TwitterSharing;

import android.webkit.WebView;

class LoadWebViewTask implements Runnable {
	RequestTokenTask loginTask;

	LoadWebViewTask(RequestTokenTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void run() {
		try {

			loginTask.share.webView = new WebView(
					loginTask.share);
			loginTask.share.webView
					.setWebViewClient(new AuthWebViewClient(
							this));
			try {

				loginTask.share.webView
						.loadUrl(loginTask.share.requestToken
								.getAuthorizationURL());
				loginTask.share
						.setContentView(loginTask.share.webView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
