/*
 * Chooses one of three messages by checking, in order, whether a Facebook session is active and
 * whether the file can be read. It then shows the message in a short toast, and no upload request
 * is made.
 */
package com.android.picturesharing.facebook;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.facebook.Session;

import java.io.File;

/**
 * Shares a recorded video on the Facebook account of the active session. Sending the file is a
 * request of the Facebook SDK, which its stand-in does not offer, so a readable video with an
 * active session is reported as not shared.
 */
public class FacebookVideoSharer {

	/**
	 * The session check comes first, so with no active session the file is never examined. With an
	 * active session, file must not be null because canRead is called on it.
	 */
	public void shareVideo(Activity activity, Context context, File file) {
		String result;
		if (Session.getActiveSession() == null) {
			result = "Log in to Facebook to share this video.";
		} else if (!file.canRead()) {
			result = "The video could not be read.";
		} else {
			result = "The video could not be shared on Facebook.";
		}
		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
	}
}
