/*
 * Applies the result of a track request, or of a reply to an incoming request, to the fragment's
 * track button and request bar, using the action and state captured when the request was sent.
 */
package com.android.picturesharing.Activity;

import android.view.View;

import com.macktrack.R;

import com.android.picturesharing.tasks.StatusListener;

class TrackActionCallback implements StatusListener {
	final OtherProfileFragment fragment;
	final String action,trackState;

	TrackActionCallback(final OtherProfileFragment fragment, final String action,final String trackState) {
		this.fragment = fragment;
		this.action = action;
		this.trackState = trackState;
	}

	@Override
	public void onComplete(boolean result, String message) {
		if (result ) {
			// Applies only while the button still reads "Track". Message "1" gives "Tracking" on
			// green, and any other message gives "Pending" with the background unchanged.
			if (action.trim().equals(OtherProfileFragment.TRACK_ACTION) && fragment.trackButton.getText().toString().trim().equalsIgnoreCase("Track")) {
				if (message.trim().equals("1")) {
					fragment.trackButton.setText("Tracking");
					fragment.trackButton.setBackgroundResource(R.drawable.round_corner_green_button);
				}
				else {
					fragment.trackButton.setText("Pending");
				}
			}
			else if (action.trim().equals(OtherProfileFragment.TRACK_RESPONSE_ACTION)) {
				fragment.notificationLayout.setVisibility(View.GONE);
				if (trackState.trim().equals("1")) {
					fragment.trackButton.setBackgroundResource(R.drawable.round_corner_green_button);
				}
				// A listPosition of 0 means no list row to report, so the listener is called only
				// with a nonzero position.
				if (fragment.listPosition != 0) {
					NewsTrackingFragment.itemRemovalListener.onComplete(
							true, fragment.listPosition);
				}
			}
		}
	}

}
