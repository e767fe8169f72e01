/*
 * Closes the activity's loading dialog, ignoring any failure such as a null dialog, and then
 * always finishes the activity.
 */
package com.android.picturesharing.TwitterSharing;

class DismissAndFinishTask implements Runnable {
	final TwitterShare share;

	DismissAndFinishTask(TwitterShare share) {
		this.share = share;
	}

	@Override
	public void run() {
		try {

			share.progressDialog.dismiss();
		} catch (Exception e) {
		}
		share.finish();
	}

}
