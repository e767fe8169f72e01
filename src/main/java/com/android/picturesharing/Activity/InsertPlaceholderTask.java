/*
 * Puts a placeholder row above the feed by inserting "0" at index 0 of all seventeen parallel
 * lists, so the lists stay the same length and every item shifts down by one. It then notifies the
 * static adapter and scrolls to the top so the row is visible. addPlaceholderOnUi runs it on the
 * UI thread.
 */
package com.android.picturesharing.Activity;

class InsertPlaceholderTask implements Runnable {

    final FeedFragment feedFragment;

    InsertPlaceholderTask(FeedFragment inFeed){
        this.feedFragment = inFeed;
    }

    @Override
    public void run() {
        //Insert a "0" placeholder at the first index of every list.
        feedFragment.feedOwnerIds.add(0,"0");
        feedFragment.feedOwnerNames.add(0,"0");
        feedFragment.feedIds.add(0,"0");
        feedFragment.feedLikeCounts.add(0,"0");
        feedFragment.feedCommentCounts.add(0,"0");
        feedFragment.feedUploadTimes.add(0,"0");
        feedFragment.feedTypes.add(0,"0");
        feedFragment.feedLikedFlags.add(0,"0");
        feedFragment.feedCaptions.add(0,"0");
        feedFragment.feedSquawks.add(0,"0");
        feedFragment.feedColorCodes.add(0,"0");
        feedFragment.feedEmbeddedSongs.add(0,"0");
        feedFragment.feedAddToLocationFlags.add(0,"0");
        feedFragment.feedLatitudes.add(0,"0");
        feedFragment.feedLongitudes.add(0,"0");
        feedFragment.feedDownloadEmbeddedSongs.add(0,"0");
        feedFragment.feedLocationNames.add(0,"0");
        FeedFragment.feedAdapter.notifyDataSetChanged();
        feedFragment.feedList.setSelection(0);
    }
}
