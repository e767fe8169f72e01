/*
 * Pull-to-refresh handler for the chatting screen: each pull first checks connectivity on the
 * activity, then starts a ChatSendTask that asks for "getConversations" with the activity's
 * current oldMessageType.
 */
package com.android.picturesharing.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChattingRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ActivityChatting chatting;

	ChattingRefreshListener(ActivityChatting activity) {
		this.chatting = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.chatting.checkInternet();
		new ChatSendTask(chatting, this.chatting.oldMessageType,
				"getConversations").execute(new String[0]);
	}

}
