/*
 * Requests the next tracking page with trackingCursor once the final tracking row is visible.
 * trackingHasMore is cleared first so later scroll callbacks don't start duplicates; appendPage
 * sets it again when a fetched page is non-empty.
 */
package com.android.picturesharing.Activity;

import android.widget.AbsListView;

class TrackingScrollListener implements AbsListView.OnScrollListener {
	final NewsTrackingFragment fragment;
	TrackingScrollListener(NewsTrackingFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			if (view.getLastVisiblePosition() + 1 == fragment.trackingItems.size()) {
				if(fragment.trackingHasMore)
				{
				fragment.trackingHasMore = false;
				new NewsRequestTask(fragment,NewsTrackingFragment.trackingType, true,
						NewsTrackingFragment.loadMoreMode, fragment.trackingCursor)
						.execute(new String[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}


}
