/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button it was.
 */
package com.android.picturesharing.Activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelActionListener implements OnClickListener
{
	final MoreOptionsFragment owner;

	CancelActionListener(MoreOptionsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
