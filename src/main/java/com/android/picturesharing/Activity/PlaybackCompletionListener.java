/*
 * When the selected video finishes, puts the share screen back in its idle state: playback paused,
 * video view hidden and set on top, and the play icon shown again.
 */
package com.android.picturesharing.Activity;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final ActivityShareTo activity;
	
	PlaybackCompletionListener(ActivityShareTo activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		this.activity.selectedVideo.pause();
	    this.activity.selectedVideo.setZOrderOnTop(true);
		this.activity.playVideoIcon.setVisibility(View.VISIBLE);
		this.activity.selectedVideo.setVisibility(View.GONE);
	}

}
