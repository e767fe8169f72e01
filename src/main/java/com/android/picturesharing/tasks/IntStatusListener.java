package com.android.picturesharing.tasks;

/**
 * Same shape as StatusListener, but the message is an int.
 */
public interface IntStatusListener {
	public void onComplete(boolean navigate, int resultMessage);
}
