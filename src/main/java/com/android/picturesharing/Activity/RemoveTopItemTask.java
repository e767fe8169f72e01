/*
 * Removes whatever row is at index 0 of all seventeen lists, which after InsertPlaceholderTask is
 * the placeholder. It then notifies the static adapter and requests newer items. firstFeedId is
 * not changed by inserting the placeholder, so the refresh cursor is still the first real item's
 * id.
 */
package com.android.picturesharing.Activity;

class RemoveTopItemTask implements Runnable {

    final FeedFragment feedFragment;

    RemoveTopItemTask(FeedFragment infeed){
        this.feedFragment = infeed;
    }

    @Override
    public void run() {
        /*1.remove first item from the lists
          2.notify the adapter manually.
          3.Load new feed data from the api */
        feedFragment.feedOwnerIds.remove(0);
        feedFragment.feedOwnerNames.remove(0);
        feedFragment.feedIds.remove(0);
        feedFragment.feedLikeCounts.remove(0);
        feedFragment.feedCommentCounts.remove(0);
        feedFragment.feedUploadTimes.remove(0);
        feedFragment.feedTypes.remove(0);
        feedFragment.feedLikedFlags.remove(0);
        feedFragment.feedCaptions.remove(0);
        feedFragment.feedSquawks.remove(0);
        feedFragment.feedColorCodes.remove(0);
        feedFragment.feedEmbeddedSongs.remove(0);
        feedFragment.feedAddToLocationFlags.remove(0);
        feedFragment.feedLatitudes.remove(0);
        feedFragment.feedLongitudes.remove(0);
        feedFragment.feedDownloadEmbeddedSongs.remove(0);
        feedFragment.feedLocationNames.remove(0);
        FeedFragment.feedAdapter.notifyDataSetChanged();

        // isBefore "0" with the first id asks for newer items, and FeedResponseHandler merges them
        // through prependFeeds.
        feedFragment.requestFeeds(FeedFragment.LOAD_REFRESH, "0", feedFragment.firstFeedId);
    }
}
