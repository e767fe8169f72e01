// Stand-in for the pull-to-refresh list library: a list that tells its listener when the user drags
// down while the first row is at the top, and stays refreshing until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class PullToRefreshBase extends ListView {
	// the listener told when the user pulls to refresh
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshBase refreshView);
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean startedAtTop;
	private float downY;
	CharSequence refreshingLabel;
	CharSequence releaseLabel;

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public ListView getRefreshableView() {
		// This returns the list itself, while in the library the list is a child inside the pull
		// view.
		return this;
	}

	// the labels of the pull header; this list shows none, so it is the holder of its labels
	public PullToRefreshBase getLoadingLayoutProxy() {
		return this;
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	// Watches every touch, also those that rows take, for a pull of 50dp or more.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			startedAtTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && startedAtTop && !refreshing
				&& event.getY() - downY >= 50 * getResources().getDisplayMetrics().density) {
			// No header shows and the list does not follow the drag, unlike the library.
			refreshing = true;
			if (listener != null)
				listener.onRefresh(this);
		}
		return super.dispatchTouchEvent(event);
	}
}
