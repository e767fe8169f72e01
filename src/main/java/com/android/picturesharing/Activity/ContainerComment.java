/*
 * Hosts a FeedFragment in comment_container. It forwards the FeedId, FeedPosition and FROM_DETAIL
 * extras as fragment arguments, along with the container id. If the extras are missing, the catch
 * leaves the values null, and the fragment is still added with them.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.macktrack.R;

public class ContainerComment extends android.support.v4.app.FragmentActivity {
	
	private String feedId,feedPosition,fromDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_comment);
		
		try {
			Intent intent = getIntent();
			feedId = intent.getExtras().getString("FeedId");
			feedPosition = intent.getExtras().getString("FeedPosition");
			fromDetail = intent.getExtras().getString("FROM_DETAIL");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		FeedFragment feedFragment = new FeedFragment();
		Bundle bundle = new Bundle();
		// CONTAINER holds the id of the view that the fragment is added to below.
		bundle.putInt("CONTAINER",R.id.comment_container);
		bundle.putString("FeedId", feedId);
		bundle.putString("FeedPosition", feedPosition);
		bundle.putString("FROM_DETAIL", fromDetail);
		feedFragment.setArguments(bundle);
		transaction.add(R.id.comment_container, feedFragment);
		transaction.commit();
	}

}
