/*
 * Wraps VideoView so a listener learns of playback changes: start always reports onConfirm after
 * starting, while pause reports onCancel only when the view was playing just before. The listener
 * is optional; with none set, both calls act as plain VideoView calls.
 */
package com.android.picturesharing.AppUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when it starts playing (onConfirm) and when it is paused
 * (onCancel).
 */
public class CustomVideoView extends VideoView {
	private Callback playPauseListener;

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPlayPauseListener(Callback listener) {
		playPauseListener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (playPauseListener != null) {
			playPauseListener.onConfirm();
		}
	}

	// Only a pause that stops playback is reported: lists pause every idle row while rebinding,
	// and their listeners rebind the list again.
	@Override
	public void pause() {
		// Read before super.pause, since afterwards the view is no longer playing.
		boolean wasPlaying = isPlaying();
		super.pause();
		if (wasPlaying && playPauseListener != null) {
			playPauseListener.onCancel();
		}
	}
}
