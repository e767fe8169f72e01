package com.android.picturesharing.TwitterSharing;

import android.content.Context;
import android.graphics.Bitmap;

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
	private org.a.a.a.b_2 socialHelper;

	/**
	 * Share to provider ( Facebook or Twitter)
	 */
	final void shareToProvider(int retry, String provider) {
		switch (retry) {
		case 0:
			try {
				if (provider.equalsIgnoreCase("facebook")||provider.equalsIgnoreCase("twitter")) {
					socialHelper.a(message, "Test.png",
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

		socialHelper = new org.a.a.a.b_2(new LoginListener(this));
	}

	/**
	 * Post on social cite
	 */
	public void postImage(Bitmap bitmap, String msg, org.a.a.a.g listener) {
		try {
			image = bitmap;
			message = msg;
			socialHelper.a(context, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
