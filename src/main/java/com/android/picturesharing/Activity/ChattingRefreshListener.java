package com.android.picturesharing.Activity;

class ChattingRefreshListener implements com.handmark.pulltorefresh.library.o {
	final ActivityChatting chatting;

	ChattingRefreshListener(ActivityChatting activity) {
		this.chatting = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.g refreshView) {
		this.chatting.checkInternet();
		new ChatSendTask(chatting, this.chatting.oldMessageType,
				"getConversations").execute(new String[0]);
	}

}
