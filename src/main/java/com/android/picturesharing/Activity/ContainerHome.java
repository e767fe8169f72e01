package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.ae;
import android.support.v4.app.n;

import com.macktrack.R;

public class ContainerHome extends   n 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_home);
		ae tran=f().a();
		FeedFragment feedFrah=new FeedFragment();
		Bundle b=new Bundle();
		b.putInt("CONTAINER", R.id.home_container);
		feedFrah.b(b);
		tran.a(R.id.home_container, feedFrah);
		tran.a();
		tran.b();
		
	}
	 
}
