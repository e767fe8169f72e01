/*
 * Handles the positive button of the account confirmation dialog: it warns when offline, then
 * starts an AccountActionTask with the endpoint name and action tag it was built with.
 */
package com.android.picturesharing.Activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmActionListener implements OnClickListener
{
	final MoreOptionsFragment owner;
	final String actionName, actionArg;

	ConfirmActionListener(MoreOptionsFragment owner, String actionName, String actionArg)
	{
		this.owner = owner;
		this.actionName = actionName;
		this.actionArg = actionArg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.checkInternet();
		AccountActionTask accountTask = new AccountActionTask(owner, actionName, actionArg);
		accountTask.execute();
	}
}
