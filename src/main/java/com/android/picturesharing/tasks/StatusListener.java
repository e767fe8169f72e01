/*
 * Completion callback carrying a success flag and a result message string.
 */
package com.android.picturesharing.tasks;

public interface StatusListener {
	public void onComplete(boolean success, String resultMessage);
}
