/*
 * Takes the reply to a direct feed request, parses it into the fragment's result and calls the
 * merge method that matches the request's mode.
 */
package com.android.picturesharing.Activity;

import android.util.Log;

import com.android.picturesharing.tasks.ValueListener;
import com.android.picturesharing.parser.ApiResponseParser;

import org.json.JSONObject;

class DirectFeedResponseListener implements ValueListener {
    final DirectFeedFragment fragment;

    DirectFeedResponseListener(DirectFeedFragment directFeedFragment) {
        this.fragment = directFeedFragment;
    }

    @Override
    public void onComplete(JSONObject response, boolean isSuccess, String mode) {
        // A failed request changes nothing on screen.
        if(isSuccess) {
            try {
                fragment.parser = new ApiResponseParser();
                fragment.result = fragment.parser.parseDirectFeed(response);
                Log.e("isDirectFeed",ApiResponseParser.directFeedParsed+" >>");
                if(ApiResponseParser.directFeedParsed) {
                    // Reset so that a later reply is not taken as parsed because of this one's
                    // success.
                    ApiResponseParser.directFeedParsed = false;
                    Log.e("temp",fragment.result.getFeedIds()+" >>");
                    // An unknown mode still parses the reply but merges nothing.
                    if(mode.equals(DirectFeedFragment.MODE_INITIAL)) {
                        fragment.showInitialFeed();
                    } else if(mode.equals(DirectFeedFragment.MODE_LOAD_MORE)) {
                        fragment.appendItems();
                    } else if(mode.equals(DirectFeedFragment.MODE_REFRESH)) {
                        fragment.prependItems();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
