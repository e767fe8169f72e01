/*
 * Opens the profile of a feed item's author when the author area is tapped, reading the row index
 * from the tapped view's tag. Another user's id opens an OtherProfileFragment with the id and
 * trimmed name. The signed-in user's own id switches TabbedActivity to tab 4 instead. An author id
 * of "0" does nothing; in every other case the row's video is paused and music stopped.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.view.View;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.Activity.TabbedActivity;
import com.android.picturesharing.AppUtil.PrefsHelper;

class FeedAuthorClickListener implements View.OnClickListener{
        FeedAuthorClickListener(FeedAdapter adapter,FeedViewHolder holder) {
	this.adapter=adapter;
	this.holder=holder;
		}
    final FeedAdapter  adapter;
    final FeedViewHolder holder;
    
   @Override
    public void onClick(View v) {
        // The tag must hold the row index as text; a non-numeric tag throws NumberFormatException,
        // which is not caught here.
        int position = Integer.parseInt(v.getTag().toString());
        if (!adapter.userIds.get(position).trim().equals("0")) {
            if (!adapter.userIds.get(position).trim().equals(PrefsHelper.getSavedUserId(adapter.activity))) {
                OtherProfileFragment fragment = new OtherProfileFragment();
                Bundle b = new Bundle();
                b.putString("UserId", adapter.userIds.get(position));
                b.putString("UserName", adapter.userNames.get(position).trim());
                adapter.showFragment(fragment, b);
            } else {
                TabbedActivity.tabHost.setCurrentTab(4);
            }
            try {
            	holder.videoView.pause();
            	adapter.stopMusic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
