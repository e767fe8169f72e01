/*
 * Runnable that asks the held view to measure and lay itself out again when run; the listener is
 * only stored.
 */
package com.android.picturesharing.Activity;

import android.view.View;

class HeaderLayoutRunnable implements Runnable {
	final MyProfileScrollListener listener;
	final View view;
	HeaderLayoutRunnable(MyProfileScrollListener listener,View view)
	{
		this.listener = listener;
		this.view = view;
	}
	@Override
	public void run() {
		 view.requestLayout();

	}

}
