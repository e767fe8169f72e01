/*
 * Shares a bitmap and a message through the SocialAuth adapter in two steps: postImage stores the
 * content and starts authorization, and the adapter's LoginListener later calls shareToProvider to
 * upload it. The image and message fields carry the content between those steps, so a second
 * postImage before login completes changes what gets uploaded.
 */
package com.android.picturesharing.TwitterSharing;

import android.content.Context;
import android.graphics.Bitmap;

import org.brickred.socialauth.android.SocialAuthAdapter;

/**
 * 
 * Social Share Helper class
 * 
 *
 */
public class ShareHelper {
	Context context;
	Bitmap image;
	String message;
	/**
	 * Object of the social sharing library; one per helper, as its listener shares this helper's
	 * image.
	 */
	private SocialAuthAdapter socialHelper;

	/**
	 * Share to provider ( Facebook or Twitter)
	 */
	final void shareToProvider(int retry, String provider) {
		// Only retry 0 uploads; every other value falls through to a no-op.
		switch (retry) {
		case 0:
			try {
				if (provider.equalsIgnoreCase("facebook")||provider.equalsIgnoreCase("twitter")) {
					socialHelper.uploadImageAsync(message, "Test.png",
							image, 0,
							new ShareListener(this));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	public ShareHelper(Context context) {
		this.context = context;

		socialHelper = new SocialAuthAdapter(new LoginListener(this));
	}

	/**
	 * Post on social cite
	 */
	public void postImage(Bitmap bitmap, String msg, SocialAuthAdapter.Provider provider) {
		try {
			image = bitmap;
			message = msg;
			socialHelper.authorize(context, provider);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
