/*
 * Forwards every seek bar position to ActivityFeedEffect.updateProgress and ignores touch start
 * and stop.
 */
package com.android.picturesharing.Activity;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityFeedEffect activity;

	SeekBarChangeListener(ActivityFeedEffect activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This is called for programmatic changes too, since fromUser is not checked.
        activity.updateProgress(progress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
