/*
 * Declares two no-argument callbacks, onConfirm and onCancel, that an implementer supplies and a
 * caller invokes.
 */
package com.android.picturesharing.AppUtil;

public interface Callback {

	void onConfirm();
	
	void onCancel();
}
