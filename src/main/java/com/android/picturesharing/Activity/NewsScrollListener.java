/*
 * Starts loading the next news page once the news list's last row is visible. It sends the
 * fragment's newsCursor, and clears newsHasMore first so repeated scroll callbacks start only one
 * request.
 */
package com.android.picturesharing.Activity;

import android.widget.AbsListView;

class NewsScrollListener implements AbsListView.OnScrollListener {
	final NewsTrackingFragment fragment;
	NewsScrollListener(NewsTrackingFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			// The position is zero-based, so with 20 rows the last one shows at 19 and 19 + 1
			// equals the size.
			if (view.getLastVisiblePosition() + 1 == fragment.userIds.size()) {
				if(fragment.newsHasMore)
				{
				fragment.newsHasMore = false;
				new NewsRequestTask(fragment,NewsTrackingFragment.newsType, true,
						NewsTrackingFragment.loadMoreMode, fragment.newsCursor)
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
