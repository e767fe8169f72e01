package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * A chat page: message ids (Long), texts, dates, sender ids and receiver ids, one entry per message.
 */
public class FiveListGroup {
	private final ArrayList ids, texts, dates, fromIds, toIds;

	public FiveListGroup(ArrayList ids, ArrayList texts, ArrayList dates, ArrayList fromIds,
			ArrayList toIds) {
		this.ids = ids;
		this.texts = texts;
		this.dates = dates;
		this.fromIds = fromIds;
		this.toIds = toIds;
	}

	public ArrayList getTimestamps() { return ids; }
	public ArrayList getMessageTextList() { return texts; }
	public ArrayList getMessageDateList() { return dates; }
	public ArrayList getMessageFromList() { return fromIds; }
	public ArrayList getMessageToList() { return toIds; }

	// ChatReceiveTask's names for the same lists, in addMessageHistory's order (sender ids, receiver
	// ids, texts, dates).
	public ArrayList getMessageIds() { return fromIds; }
	public ArrayList getMessageTexts() { return toIds; }
	public ArrayList getSenderIds() { return texts; }
	public ArrayList getSentTimes() { return dates; }
}
