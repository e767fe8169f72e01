/*
 * Click handler for the share screen's play icon: starts the selected video and hides the icon
 * while it plays.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
	final ActivityShareTo activity;
	
	PlayClickListener(ActivityShareTo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectedVideo.start();
		this.activity.playVideoIcon.setVisibility(View.GONE);
	}

}
