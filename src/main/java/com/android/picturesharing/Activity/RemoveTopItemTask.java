package com.android.picturesharing.Activity;

/**
 * Expects a top item to exist, since remove(0) on an empty list throws. The placeholder from
 * InsertPlaceholderTask is the item removed here.
 */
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
        feedFragment.feedCaptions.remove(0);
        feedFragment.feedCommentCounts.remove(0);
        feedFragment.feedThumbnails.remove(0);
        feedFragment.feedLocations.remove(0);
        feedFragment.feedCreatedTimes.remove(0);
        feedFragment.feedAvatars.remove(0);
        feedFragment.feedAuthorNames.remove(0);
        feedFragment.feedLikeCounts.remove(0);
        feedFragment.feedPhotoUrls.remove(0);
        feedFragment.feedTitles.remove(0);
        feedFragment.feedTypes.remove(0);
        feedFragment.feedFlags.remove(0);
        feedFragment.feedSubtitles.remove(0);
        feedFragment.feedExtras.remove(0);
        FeedFragment.feedAdapter.notifyDataSetChanged();

        // firstFeedId still names the first real item, because inserting the placeholder never
        // changed it.
        feedFragment.requestFeeds(FeedFragment.LOAD_REFRESH, "0", feedFragment.firstFeedId);
    }
}
