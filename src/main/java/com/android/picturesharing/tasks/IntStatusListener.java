package com.android.picturesharing.tasks;

/**
 * Completion callback with a success flag and the list position it is about.
 */
public interface IntStatusListener {
	public void onComplete(boolean success, int position);
}
