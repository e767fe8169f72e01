/*
 * Thin wrappers over Robolectric and an activity's views for the screen tests in this package;
 * prefs() reads the same "sharedata" file that TestSupport.saveLogin writes.
 */
package com.android.picturesharing.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.android.picturesharing.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Small helpers the screen tests share: typing, the shown message, the app's preferences. */
final class Ui {
	private Ui() {
	}

	/**
	 * Sets the text directly, without key events or focus changes.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The text of a string resource. */
	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The message of the dialog shown last, or "" when none. */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog with no message yields the string "null" from String.valueOf.
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Waits until the loading dialog that a task shows is gone. */
	static void waitForLoading() {
		// The dialog is taken at call time, so call this after the task has shown it; with none,
		// the check throws, waitFor treats that as not yet, and the wait times out.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.waitFor("the task", () -> !dialog.isShowing());
	}

	/** The app's own preferences ("sharedata"). */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sharedata", 0);
	}
}
