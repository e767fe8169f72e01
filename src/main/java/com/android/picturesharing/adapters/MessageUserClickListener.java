/*
 * Opens the chat screen for the tapped conversation row: the position comes from the view's tag,
 * the trimmed friend id and name go as FriendId and FriendName extras, and FLAG_ACTIVITY_CLEAR_TOP
 * is set on the intent.
 */
package com.android.picturesharing.adapters;

import android.content.Intent;
import android.view.View;

import com.android.picturesharing.Activity.ActivityChatting;

class MessageUserClickListener implements View.OnClickListener {

	final MessageUsersAdapter owner;

	MessageUserClickListener(MessageUsersAdapter messageusersadapter) {
		owner = messageusersadapter;
	}

	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		Intent intent = new Intent(owner.context, ActivityChatting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
		intent.putExtra("FriendId", ((String)owner.userIds.get(position)).trim());
		intent.putExtra("FriendName", ((String)owner.userNames.get(position)).trim());
		owner.activity.startActivity(intent);
	}

}
