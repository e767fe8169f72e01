/*
 * Hosts the home tab by adding a FeedFragment to home_container once, on creation, and passes that
 * container id under "CONTAINER" so the fragment receives the id of the view it lives in.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import com.macktrack.R;

public class ContainerHome extends   FragmentActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_home);
		FragmentTransaction tran=getSupportFragmentManager().beginTransaction();
		FeedFragment feedFragment=new FeedFragment();
		Bundle b=new Bundle();
		b.putInt("CONTAINER", R.id.home_container);
		feedFragment.setArguments(b);
		tran.add(R.id.home_container, feedFragment);
		tran.commit();
		
	}
	 
}
