// Stand-in for the Facebook sign-in session. A plain stand-in: one session that is always active
// and starts no sign-in screen, so no activity result is its own.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	private static final Session active = new Session();

	public static Session getActiveSession() {
		return active;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Always false here, while the SDK's session claims its own sign-in results.
		return false;
	}
}
