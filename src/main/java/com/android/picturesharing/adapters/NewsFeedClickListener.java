/*
 * Opens the detail for a tapped news row whose kind is "1". News types 5 and 6 start
 * ActivityDirectFeedDetail with the feed item and container id. Any other type pushes a
 * FeedDetailFragment with the feed id through the adapter's openFragment. Rows of any other kind
 * ignore the tap.
 */
package com.android.picturesharing.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.ActivityDirectFeedDetail;
import com.android.picturesharing.Activity.FeedDetailFragment;

class NewsFeedClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;

    NewsFeedClickListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // The tag must hold the row position; toString followed by parseInt accepts either an
        // Integer or numeric text.
        int position = Integer.parseInt(v.getTag().toString());
        if (((String) this.adapter.itemKinds.get(position)).trim().equals("1")) {
            if (((Integer) this.adapter.newsTypes.get(position)).intValue() == 5 || ((Integer) this.adapter.newsTypes.get(position)).intValue() == 6) {
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                // ActivityDirectFeedDetail instead of stacking a second one.
                Intent i = new Intent(this.adapter.context, ActivityDirectFeedDetail.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("DirectDetail", this.adapter.getFeedItem(position));
                i.putExtra("CONTAINER", this.adapter.container);
                this.adapter.activity.startActivity(i);
                return;
            }
            FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
            Bundle b = new Bundle();
            b.putString("feedId", (String) this.adapter.feedIds.get(position));
            this.adapter.openFragment(feedDetailFragment, b);
        }
    }
}
