/*
 * Drives the recording timer on the capture screen. Each tick shows the elapsed seconds in
 * timerText. When the countdown ends while still recording, it stops and releases the recorder and
 * opens the result screen.
 */
package com.android.picturesharing.Activity;

import android.os.CountDownTimer;

import com.macktrack.R;

class VideoCountDownTimer extends CountDownTimer {

	final ActivityGetContant activity;

	VideoCountDownTimer(ActivityGetContant activity, long startTime,
			long interval) {
		super(startTime, interval);
		this.activity = activity;

	}

	@Override
	public void onFinish() {
		if (!activity.recording) {
		} else {
			activity.getVideoButton.setBackgroundResource(R.drawable.shoot_icon);
			// The flag is cleared before the recorder is stopped and released, so later checks
			// already see recording as ended.
			activity.recording = false;
			activity.mediaRecorder.stop(); // stop the recording
			activity.releaseRecorder();
			activity.openResultScreen("Video");
		}

	}

	@Override
	public void onTick(long millisUntilFinished) {
		String timeText = "";
		// Single digits are zero padded, so 7 becomes "00:00:07" and 12 becomes "00:00:12"; the
		// count increments after display.
		if (activity.recordSeconds < 10) {
			timeText = "00:00:0" + activity.recordSeconds;	
		} else {
			timeText = "00:00:" + activity.recordSeconds;
		}
		
		activity.timerText.setText(timeText);
		activity.recordSeconds++;
	}
}
