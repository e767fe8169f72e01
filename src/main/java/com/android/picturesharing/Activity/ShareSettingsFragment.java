/*
 * Lets the user switch six sharing services on or off, with each choice stored as a "1" or "0"
 * string through PrefsHelper. onCreateView inflates the layout, binds each service's row and icon,
 * makes the fragment the click listener for every row, then paints each icon from its stored
 * value. A row click flips the matching preference and repaints only that icon. Every step catches
 * and prints its own exceptions, so one missing view or preference does not stop the others.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

public class ShareSettingsFragment extends Fragment implements View.OnClickListener {
	/**
	 * The icons only show state. The enclosing layouts receive the clicks, so tapping anywhere on
	 * a row toggles it.
	 */
	private ImageView fbIcon, twitterIcon, tumblrIcon, flickrIcon, fsIcon, instagramIcon;
	private RelativeLayout facebookLayout, twitterLayout, tumblrLayout, flickrLayout, fsLayout, instagramLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is returned even if binding fails, so the screen still shows with whatever was
		// set up.
		View rootView = inflater.inflate(R.layout.activity_share_setting, container, false);
		// bindViews must run first, because the listener and icon steps use the fields it fills.
		try {
			bindViews(rootView);
			setClickListeners();
			refreshAllIcons();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rootView;
	}

	private void setClickListeners() {
		try {
			// One shared listener serves all rows. onClick tells them apart by comparing the
			// clicked view.
			facebookLayout.setOnClickListener(this);
			twitterLayout.setOnClickListener(this);
			tumblrLayout.setOnClickListener(this);
			flickrLayout.setOnClickListener(this);
			fsLayout.setOnClickListener(this);
			instagramLayout.setOnClickListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Repaints all six icons from preferences. It is called once, when the view is created.
	 */
	private void refreshAllIcons() {
		try {
			updateFbIcon();
			updateTwitterIcon();
			updateTumblrIcon();
			updateFlickrIcon();
			updateFsIcon();
			updateInstagramIcon();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only a stored value of "1", after trimming, shows the checked icon. "0", any other text or
	 * an empty value shows unchecked. A null preference makes trim throw, and the icon is left
	 * unchanged.
	 */
	private void updateFbIcon() {
		try {
			if (PrefsHelper.getFacebook(getActivity()).trim().equals("1")) {
				fbIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
			} else {
				fbIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateTwitterIcon() {
		try {
			if (PrefsHelper.getTwitter(getActivity()).trim().equals("1")) {
				twitterIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
			} else {
				twitterIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateTumblrIcon() {
		try {
			if (PrefsHelper.getTumblr(getActivity()).trim().equals("1")) {
				tumblrIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
			} else {
				tumblrIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateFlickrIcon() {
		try {
			if (PrefsHelper.getFlickr(getActivity()).trim().equals("1")) {
				flickrIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
			} else {
				flickrIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The fs row and icon belong to the Foursquare preference, read through getFoursquare.
	 */
	private void updateFsIcon() {
		try {
			if (PrefsHelper.getFoursquare(getActivity()).trim().equals("1")) {
				fsIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
			} else {
				fsIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateInstagramIcon() {
		try {
			if (PrefsHelper.getInstagram(getActivity()).trim().equals("1")) {
				instagramIcon.setBackgroundResource(R.drawable.add_to_map_check_icon);
			} else {
				instagramIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A stored "1" becomes "0". Anything else, including a value that was never set, becomes "1".
	 * The icon is then redrawn from the stored value, not from a local flag.
	 */
	private void toggleFb() {
		try {
			if (PrefsHelper.getFacebook(getActivity()).trim().equals("1")) {
				PrefsHelper.setFacebook(getActivity(), "0");
				updateFbIcon();
			} else {
				PrefsHelper.setFacebook(getActivity(), "1");
				updateFbIcon();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same flip rule as toggleFb, applied to the Twitter preference.
	 */
	private void toggleTwitter() {
		try {
			if (PrefsHelper.getTwitter(getActivity()).trim().equals("1")) {
				PrefsHelper.setTwitter(getActivity(), "0");
				updateTwitterIcon();
			} else {
				PrefsHelper.setTwitter(getActivity(), "1");
				updateTwitterIcon();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void toggleTumblr() {
		try {
			if (PrefsHelper.getTumblr(getActivity()).trim().equals("1")) {
				PrefsHelper.setTumblr(getActivity(), "0");
				updateTumblrIcon();
			} else {
				PrefsHelper.setTumblr(getActivity(), "1");
				updateTumblrIcon();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void toggleFlickr() {
		try {
			if (PrefsHelper.getFlickr(getActivity()).trim().equals("1")) {
				PrefsHelper.setFlickr(getActivity(), "0");
				updateFlickrIcon();
			} else {
				PrefsHelper.setFlickr(getActivity(), "1");
				updateFlickrIcon();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void toggleFs() {
		try {
			if (PrefsHelper.getFoursquare(getActivity()).trim().equals("1")) {
				PrefsHelper.setFoursquare(getActivity(), "0");
				updateFsIcon();
			} else {
				PrefsHelper.setFoursquare(getActivity(), "1");
				updateFsIcon();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void toggleInstagram() {
		try {
			if (PrefsHelper.getInstagram(getActivity()).trim().equals("1")) {
				PrefsHelper.setInstagram(getActivity(), "0");
				updateInstagramIcon();
			} else {
				PrefsHelper.setInstagram(getActivity(), "1");
				updateInstagramIcon();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The casts expect these view types. A mismatch throws and leaves the later fields unassigned.
	 */
	private void bindViews(View rootView) {
		try {
			fbIcon = (ImageView) rootView.findViewById(R.id.imageFB);
			twitterIcon = (ImageView) rootView.findViewById(R.id.imageTW);
			tumblrIcon = (ImageView) rootView.findViewById(R.id.imageTM);
			flickrIcon = (ImageView) rootView.findViewById(R.id.imageFlickr);
			fsIcon = (ImageView) rootView.findViewById(R.id.imageFS);
			instagramIcon = (ImageView) rootView.findViewById(R.id.imageInstagram);

			facebookLayout = (RelativeLayout) rootView.findViewById(R.id.rlFacebook);
			twitterLayout = (RelativeLayout) rootView.findViewById(R.id.rlTwitter);
			tumblrLayout = (RelativeLayout) rootView.findViewById(R.id.rlTumblr);
			flickrLayout = (RelativeLayout) rootView.findViewById(R.id.rlFlickr);
			fsLayout = (RelativeLayout) rootView.findViewById(R.id.rlFS);
			instagramLayout = (RelativeLayout) rootView.findViewById(R.id.rlInstagram);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Views are matched with equals, so a click from any other view falls through and does
			// nothing.
			if (v.equals(facebookLayout)) {
				toggleFb();
			} else if (v.equals(twitterLayout)) {
				toggleTwitter();
			} else if (v.equals(tumblrLayout)) {
				toggleTumblr();
			} else if (v.equals(flickrLayout)) {
				toggleFlickr();
			} else if (v.equals(fsLayout)) {
				toggleFs();
			} else if (v.equals(instagramLayout)) {
				toggleInstagram();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
