package com.android.picturesharing.TwitterSharing;

import org.a.a.a.s;
import org.a.a.a.t;

final class ShareListener implements t {
	final ShareHelper owner;

	ShareListener(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void a(String provider, Object extraData) {
		onProgress(provider, (Integer) extraData);
	}

	@Override
	public void a(s error) {
	}

	public void onProgress(String socialNetwork, Integer progress) {
	}

}
