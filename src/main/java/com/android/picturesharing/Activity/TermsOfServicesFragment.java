/*
 * Shows the terms of service by loading a bundled HTML asset into the layout's WebView. Failures
 * are printed, and the view is still returned.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.macktrack.R;

public class TermsOfServicesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_terms_services, container, false);

		try {
			WebView webTerms = (WebView) rootView.findViewById(R.id.webTermOfServices);
			webTerms.loadUrl("file:///android_asset/TermOfServices.html");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return rootView;
	}
}
