/*
 * Opens ActivityDirectFeedDetail for a tapped row: the position is parsed from the view's tag, the
 * row's fields go in as the "DirectDetail" extra built by createFeedDetail, and containerId goes
 * under "CONTAINER".
 */
package com.android.picturesharing.adapters;

import android.content.Intent;
import android.view.View;

import com.android.picturesharing.Activity.ActivityDirectFeedDetail;

class DirectFeedClickListener implements View.OnClickListener {

    final DirectFeedAdapter adapter;

    DirectFeedClickListener(DirectFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt(v.getTag().toString());

        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing detail screen instead of
        // stacking another instance.
        Intent feedDetailActivity = new Intent(adapter.context, ActivityDirectFeedDetail.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        feedDetailActivity.putExtra("DirectDetail", adapter.createFeedDetail(position));
        feedDetailActivity.putExtra("CONTAINER", adapter.containerId);

        adapter.activity.startActivity(feedDetailActivity);
    }
}
