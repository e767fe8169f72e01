/*
 * Receives the result of a "getFeedList" request and merges it into FeedFragment. On success it
 * parses the response into the fragment's feedData. Only if the parser's static feedListParsed
 * flag is set does it dispatch on the load mode: INITIAL replaces, LOADMORE appends and REFRESH
 * prepends. Failed responses change nothing.
 */
package com.android.picturesharing.Activity;

import org.json.JSONObject;

import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.ValueListener;

class FeedResponseHandler implements ValueListener {

    final FeedFragment feedFragment;

    FeedResponseHandler(FeedFragment inFeed){
        this.feedFragment = inFeed;
    }

    @Override
    public void onComplete(JSONObject response, boolean status, String type) {
        if (status) {
            try {

                feedFragment.feedResponseParser = new ApiResponseParser();
                feedFragment.feedData = feedFragment.feedResponseParser.parseFeedList(response);

                if (ApiResponseParser.feedListParsed) {
                    // The flag is reset before merging, so the next response must set it again to
                    // be used.
                    ApiResponseParser.feedListParsed = false;

                    if (type.equals(FeedFragment.LOAD_INITIAL)) {
                        feedFragment.setupFeeds();
                    } else if (type.equals(FeedFragment.LOAD_MORE)) {
                        feedFragment.appendFeeds();
                    } else if (type.equals(FeedFragment.LOAD_REFRESH)) {
                        feedFragment.prependFeeds();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
