/*
 * Fragment that shows a privacy policy page bundled with the app inside a WebView.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.macktrack.R;

public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_privacy_policy, container, false);

        try {
            final WebView webPrivacy = (WebView) rootView.findViewById(R.id.webPrivacy);
            // The android_asset path makes WebView read the page from the app's own assets folder,
            // so it loads without network access.
            webPrivacy.loadUrl("file:///android_asset/PrivacyPolicy.html");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

}
