package com.android.picturesharing.tasks;

/**
 * Told (true, false) when an upload starts and (false, true) when it ends.
 */
public interface DualFlagListener {
	public void onComplete(boolean startLoading, boolean finishLoading);
}
