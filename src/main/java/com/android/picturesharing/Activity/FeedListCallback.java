/*
 * Handles the result of a feed request for a FeedListFragment: parses the JSON into the fragment's
 * feedResult under the fragment's current feedType key, then chooses how to merge it from
 * loadMode. A false status does nothing. The static parse flag is reset at once, so a later
 * response cannot pass on a stale true value.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.ValueListener;

import org.json.JSONObject;

class FeedListCallback implements ValueListener {
    final FeedListFragment owner;

    FeedListCallback(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(JSONObject jsonResponse, boolean status, String loadMode) {
        try {
            if (status) {
                owner.feedResponse = new ApiResponseParser();
                owner.feedResult = owner.feedResponse.parseFeedListByKey(jsonResponse,
                        owner.feedType);
                if (ApiResponseParser.feedListByKeyParsed) {
                    ApiResponseParser.feedListByKeyParsed = false;
                    if (loadMode.equals(FeedListFragment.loadModeInitial)) {
                        owner.loadFeeds();
                    } else if (loadMode.equals(FeedListFragment.loadModeLoadMore)) {
                        owner.appendFeeds();
                    } else if (loadMode.equals(FeedListFragment.loadModeRefresh)) {
                        owner.prependFeeds();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
