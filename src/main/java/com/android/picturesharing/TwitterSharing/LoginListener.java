package com.android.picturesharing.TwitterSharing;

import android.os.Bundle;
import android.util.Log;

import org.a.a.a.s;

/**
 * Login listener for social sites; shares once the user has logged in.
 */
final class LoginListener implements org.a.a.a.a_2 {
	final ShareHelper owner;

	LoginListener(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		Log.d("Custom-UI", "Cancelled");

	}

	@Override
	public void a(Bundle values) {
		try {
			String provider = values.getString("provider");

			owner.shareToProvider(0, provider);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void a(s error) {
		Log.d("Custom-UI", "Error");
		error.printStackTrace();
	}

	@Override
	public void b() {
		Log.d("Custom-UI", "Dialog Closed by pressing Back Key");
	}

}
