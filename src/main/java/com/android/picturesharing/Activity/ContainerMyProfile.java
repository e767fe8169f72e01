/*
 * Hosts the profile tab: on creation it hands the NOTI_ID and NOTI_NAME intent extras and its
 * container id to a new MyProfileFragment, and it relays activity results to whatever fragment
 * sits in myprofile_container.
 */
package com.android.picturesharing.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

import com.macktrack.R;

public class ContainerMyProfile extends   FragmentActivity 
{
	private String notiId = "";
	private String notiName = "";
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on explicitly so the fragment in the container also receives it;
		// nothing is forwarded when the container holds no fragment.
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.myprofile_container);
		
		if (frag != null)
			frag.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_myprofile);
		
		try
		{
			Intent i = getIntent();
			// getStringExtra returns null for an absent extra, which replaces the empty default
			// and is put into the bundle as null.
			notiId = i.getStringExtra("NOTI_ID");
			notiName = i.getStringExtra("NOTI_NAME");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		MyProfileFragment myProfileFragment = new MyProfileFragment();
		Bundle b = new Bundle();
		b.putInt("CONTAINER", R.id.myprofile_container);
		b.putString("NOTI_ID", notiId);
		b.putString("NOTI_NAME", notiName);
		myProfileFragment.setArguments(b);
		tran.add(R.id.myprofile_container, myProfileFragment);
		tran.commit();

	}
	 

}
