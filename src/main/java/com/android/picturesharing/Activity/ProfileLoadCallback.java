/*
 * Receives the profile feed response, parses it into the fragment's profileParser and profileData,
 * and refreshes the header and feed lists according to the mode sent with the request.
 */
package com.android.picturesharing.Activity;

import org.json.JSONObject;

import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.ValueListener;

class ProfileLoadCallback implements ValueListener {
	final OtherProfileFragment fragment;

	ProfileLoadCallback(final OtherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(final JSONObject json, boolean result, String mode) {
		try {
			if (result) {
				fragment.profileParser = new ApiResponseParser();
				fragment.profileData = fragment.profileParser.parseProfileFeed(json);
				// The static flag is cleared at once, so it is used only once per response. If the
				// parser left it false, nothing is updated, and failed results are ignored.
				if (ApiResponseParser.feedListByKeyParsed) {
					ApiResponseParser.feedListByKeyParsed = false;
					fragment.bindProfile();
					
					if (mode.equals(OtherProfileFragment.MODE_INITIAL)) {
						fragment.loadFeeds();
					} else if (mode.equals(OtherProfileFragment.MODE_LOAD_MORE)) {
						fragment.appendFeeds();
					} else if (mode.equals(OtherProfileFragment.MODE_REFRESH)) {
						fragment.prependFeeds();
					}
					fragment.updateEmptyState();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
