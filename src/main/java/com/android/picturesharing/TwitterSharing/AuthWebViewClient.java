/*
 * Drives the Twitter authorization web view: callback URLs go back to TwitterShare, all others
 * load in the same view, and a loading dialog covers each page load, replacing the activity's
 * progressDialog each time.
 */
package com.android.picturesharing.TwitterSharing;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.macktrack.R;

/**
 * Web View Client that catches the OAuth callback URL; other URLs are loaded
 * in the same Web View.
 */
class AuthWebViewClient extends WebViewClient {
	LoadWebViewTask loadTask;

	AuthWebViewClient(LoadWebViewTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public boolean shouldOverrideUrlLoading(
			WebView view, String url) {
		// A URL with the callback prefix and an oauth_token means authorizing is done, so the
		// layout is restored and the verifier exchange starts on a worker thread.
		if (url.contains("http://t4jsample.com/?oauth_token=")) {
			loadTask.loginTask.share
					.setContentView(R.layout.twit);
			loadTask.loginTask.share.handleCallbackUrl(url);
		} else {
			loadTask.loginTask.share.webView.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			loadTask.loginTask.share.progressDialog
					.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		// Dismisses any earlier dialog before making a new one, so redirects do not stack dialogs;
		// onPageFinished then closes the newest one.
		try {
			loadTask.loginTask.share.progressDialog
					.dismiss();
		} catch (Exception e) {
		}
		try {

			loadTask.loginTask.share.progressDialog = new LoadingDialog(
					loadTask.loginTask.share,
					R.string.message_processing, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPageStarted(view, url, favicon);
	}
}
