/*
 * Hosts an ExploreFragment in explore_container, passing it the container id and ViewMode.DIRECT
 * under "isFrom".
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;

import com.android.picturesharing.AppTask.ViewMode;
import com.macktrack.R;

/**
 * Container for the explore screen
 */
public class ContainerExplore extends android.support.v4.app.FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_explore);
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		ExploreFragment feedFragment = new ExploreFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("CONTAINER", R.id.explore_container);
		// The mode is stored as a Serializable, so the fragment must read it back with
		// getSerializable.
		bundle.putSerializable("isFrom", ViewMode.DIRECT);
		feedFragment.setArguments(bundle);
		transaction.add(R.id.explore_container, feedFragment);
		transaction.commit();
	}
}
