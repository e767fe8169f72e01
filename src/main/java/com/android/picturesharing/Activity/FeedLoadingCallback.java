/*
 * Turns the two loading flags into list changes: start without finish inserts the placeholder row,
 * finish without start or neither flag removes the top row, and both true does nothing.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.tasks.DualFlagListener;

class FeedLoadingCallback implements DualFlagListener {

    final FeedFragment feedFragment;

    FeedLoadingCallback(FeedFragment inFeed){
        this.feedFragment = inFeed;
    }

    @Override
    public void onComplete(boolean startLoading, boolean finishLoading) {
        if(startLoading && !finishLoading){
            feedFragment.addPlaceholderOnUi();
        }
        else if(!startLoading && finishLoading){
            feedFragment.removeTopItemOnUi();
        }
        else if(!startLoading && !finishLoading){
            feedFragment.removeTopItemOnUi();
        }
    }

}
