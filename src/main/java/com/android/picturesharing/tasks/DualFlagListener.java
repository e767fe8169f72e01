package com.android.picturesharing.tasks;

/**
 * Completion callback carrying two flags: navigate and tagSaved.
 */
public interface DualFlagListener {
	public void onComplete(boolean navigate, boolean tagSaved);
}
