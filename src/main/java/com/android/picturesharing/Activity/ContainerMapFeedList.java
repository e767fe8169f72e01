/*
 * Shows a list of map feed items through an ExploreFragment: the serializable "MapFeed" list from
 * the starting intent goes to the fragment together with the container id and ViewMode.MAPVIEW as
 * "isFrom".
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import com.android.picturesharing.AppTask.ViewMode;
import com.macktrack.R;

import java.util.ArrayList;

public class ContainerMapFeedList extends   FragmentActivity 
{
	
	private ArrayList mapFeeds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_map_feed_list);
		
		try {
			// If the intent has no extras, getExtras() returns null, the exception is printed and
			// the empty list stays; if only the extra is missing, mapFeeds becomes null and null
			// is passed on.
			mapFeeds=new ArrayList();
			mapFeeds = (ArrayList) getIntent().getExtras().getSerializable("MapFeed");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		FragmentTransaction tran=getSupportFragmentManager().beginTransaction();
		ExploreFragment exploreFrag= new ExploreFragment();
		Bundle b=new Bundle();
		b.putInt("CONTAINER", R.id.map_feed_list_container);
		b.putSerializable("MapFeed", mapFeeds);
		b.putSerializable("isFrom",ViewMode.MAPVIEW);
		exploreFrag.setArguments(b);
		tran.add(R.id.map_feed_list_container, exploreFrag);
		tran.commit();
		
	}
}
