/*
 * Tab activity that redirects on every resume: normally it launches ActivityGetContant on top, but
 * when the static returnToTabs flag is set it clears the flag, restarts TabbedActivity and
 * finishes itself.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.macktrack.R;

public class ContainerGetContant extends   Activity  
{
	public static boolean returnToTabs=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_get_contant);
		// The flag is static, so it is reset on creation; otherwise a value left from an earlier
		// instance would send a new tab straight back.
		this.returnToTabs=false;
		
	}
	@Override
	protected void onResume()
	{
	    if(!this.returnToTabs){
	    	startActivity(new Intent(this.getApplicationContext(),ActivityGetContant.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	    	overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	    }
	    if(this.returnToTabs){
	    	// Cleared before navigating so the next resume goes back to the normal redirect.
	    	this.returnToTabs=false;
	    	startActivity(new Intent(this.getApplicationContext(),TabbedActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		    this.finish();
		    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	    }
	    super.onResume();
	}	
}
