/*
 * Touch listener that hides the soft keyboard on each touch through PrefsHelper.hideKeyboard.
 */
package com.android.picturesharing.AppUtil;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class TouchHideKeyboardListener implements View.OnTouchListener{

	final Activity activity;
	
	TouchHideKeyboardListener(Activity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PrefsHelper.hideKeyboard(activity);
		// Returning false leaves the event unconsumed, so the view still handles it.
		return false;
	}
	
}
