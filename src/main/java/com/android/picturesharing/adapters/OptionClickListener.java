/*
 * Passes a dialog choice to handleOptionClick, together with the row position, text and view
 * captured when the dialog was built. The adapter thus learns both which item was chosen and which
 * option index.
 */
package com.android.picturesharing.adapters;

import android.content.DialogInterface;
import android.view.View;

class OptionClickListener implements DialogInterface.OnClickListener {
   
  
    final FeedAdapter adapter;
    final int position;
    final String text;
    final View view;
    
    OptionClickListener(FeedAdapter adapter,int position,String text,View view) {
	this.adapter	=adapter;
	this.position=position;
	this.text=text;
	this.view=view;
		
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		adapter.handleOptionClick(position,text,which,view);
    }
}
