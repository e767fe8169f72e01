package com.android.picturesharing.Activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelDialogListener2 implements OnClickListener
{
	final MoreOptionsFragment owner;

	CancelDialogListener2(MoreOptionsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
