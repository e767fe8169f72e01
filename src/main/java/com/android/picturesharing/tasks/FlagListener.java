/*
 * Completion callback that carries a single boolean, navigate.
 */
package com.android.picturesharing.tasks;

public interface FlagListener {
	public void onComplete(boolean navigate);
}
