/*
 * Removes one row from NewsTrackingFragment's parallel news lists after a removal reports success,
 * lowers the shared total count and refreshes the news adapter.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.tasks.IntStatusListener;

class ItemRemovalCallback implements IntStatusListener {
	final NewsTrackingFragment fragment;
	ItemRemovalCallback(NewsTrackingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onComplete(boolean status, int position) {
		if (status == true) {
			// Every parallel list must lose the same index, or later fields would shift onto the
			// wrong rows.
			fragment.userIds.remove(position);
			fragment.trackerStatuses.remove(position);
			fragment.userNames.remove(position);
			fragment.createdDates.remove(position);
			fragment.feedIds.remove(position);
			fragment.feedTypes.remove(position);
			fragment.alerts.remove(position);
			fragment.statuses.remove(position);
			fragment.colorCodes.remove(position);
			fragment.types.remove(position);
			fragment.notificationTypes.remove(position);
			fragment.userLists.remove(position);
			fragment.activityIds.remove(position);
			// The count is a decimal string; "3" becomes "2", while "0" is left unchanged.
			if (Integer.parseInt(NewsTrackingFragment.totalCount) != 0)
				NewsTrackingFragment.totalCount = String.valueOf(Integer
						.parseInt(NewsTrackingFragment.totalCount) - 1);
			fragment.newsAdapter.notifyDataSetChanged();
		}
	}

}
