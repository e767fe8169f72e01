/*
 * Drives the user's own profile list while it scrolls: it keeps the top row's header in view and
 * asks the fragment for the next page when the last item appears. onScrollStateChanged records the
 * state that onScroll reads; while idle, onScroll returns at once and neither step runs.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.macktrack.R;

class MyProfileScrollListener implements AbsListView.OnScrollListener {

	final MyProfileFragment fragment;
	MyProfileScrollListener(MyProfileFragment fragment)
	{
		this.fragment = fragment;
		scrollState = SCROLL_STATE_IDLE;
	}

	int scrollState;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try{
			// This return leaves the whole method, so the load-more check below is skipped as well
			// while the list is idle.
			if(scrollState==SCROLL_STATE_IDLE) return;
			for (int i = 0; i < visibleItemCount; i++) {
				try{
					View child = view.getChildAt(i);
					if (child == null) break;
					RelativeLayout headerContainer = (RelativeLayout) child.findViewById(R.id.headerRaw);
					
					 // Shift the first row's header so it stays visible while the row scrolls out
					 int top = 0;
					 if (i == 0) {
						 int childTop = child.getTop();
						 int childHeight = child.getHeight();
						 if (childTop < 0)  {
							 try{
								 // Example: row height 300, top -100, header 80: 200 still shows,
								 // more than 80, so the margin is 100 and the header stays at the
								 // list's top; at top -250 only 50 shows, so the margin is 220 and
								 // the row carries the header out.
								 int needToScroll = childTop + childHeight;
								 if (headerContainer.getHeight() < needToScroll) {
									 top = - childTop;
								 } else {
									 top = childHeight - headerContainer.getHeight();
								 }

							 }catch (Exception e) {
								 e.printStackTrace();
							 }
						 }

					 }

					 try{
						 ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams();
						 // Rows other than the first get a zero margin, which resets a header that
						 // was pinned while its row was first.
						 p.topMargin = top;
						 
					 }catch (Exception e) {
						 e.printStackTrace();
					 }
						// Queued on the row, so the runnable runs after this scroll callback
						// returns, with the margin already set.
						child.post(new HeaderLayoutRunnable(this,child));
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		try{
			
			if(!fragment.isGridMode)
			{
			if(view.getLastVisiblePosition()+1==fragment.feedSenderIds.size())
				if(fragment.hasMoreItems)
					{fragment.hasMoreItems=false;
					fragment.requestFeed(MyProfileFragment.LOADMORE_TAG, "1",MyProfileFragment.lastFeedId);
					fragment.releasePlayer();
					}
		}
		else
		{
			// Grid mode counts rows, so galleryRowCount is compared instead of the feed count.
			if(view.getLastVisiblePosition()+1==fragment.galleryRowCount)
			if(fragment.hasMoreItems)
				{fragment.hasMoreItems=false;
				fragment.requestFeed(MyProfileFragment.LOADMORE_TAG, "1",MyProfileFragment.lastFeedId);
				fragment.releasePlayer();
				}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scroll) {
		try{
			scrollState = scroll;
			
		}catch (Exception e) {
			e.printStackTrace();
		}

	}


}
