/*
 * Hosts the news tab by adding a NewsTrackingFragment to news_container, giving it the container
 * id and the NOTI_ID and NOTI_NAME extras that TabbedActivity puts on this tab's intent.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import com.macktrack.R;

public class ContainerNews extends   FragmentActivity 
{
	private String notiId = "";
	private String notiName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_news);
		
		try
		{
			Intent i = getIntent();
			// Absent extras come back as null here and overwrite the empty defaults.
			notiId = i.getStringExtra("NOTI_ID");
			notiName = i.getStringExtra("NOTI_NAME");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
			
		
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		NewsTrackingFragment newsFrag = new NewsTrackingFragment();
		Bundle b = new Bundle();
		b.putInt("CONTAINER", R.id.news_container);
		b.putString("NOTI_ID", notiId);
		b.putString("NOTI_NAME", notiName);
		newsFrag.setArguments(b);
		tran.add(R.id.news_container, newsFrag);
		tran.commit();
		
	}
	 

}
