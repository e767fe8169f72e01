/*
 * Five parallel per-message lists, stored as passed. The getters return raw lists, so callers cast
 * the elements themselves. Entry i in every list belongs to the same message, with fromIds holding
 * the sender and toIds the receiver.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * A chat page: message ids (Long), texts, dates, sender ids and receiver ids, one entry per message.
 */
public class MessageList {
	private final ArrayList ids, texts, dates, fromIds, toIds;

	public MessageList(ArrayList ids, ArrayList texts, ArrayList dates, ArrayList fromIds,
			ArrayList toIds) {
		this.ids = ids;
		this.texts = texts;
		this.dates = dates;
		this.fromIds = fromIds;
		this.toIds = toIds;
	}

	public ArrayList getMessageIds() { return ids; }
	public ArrayList getMessageTextList() { return texts; }
	public ArrayList getMessageDateList() { return dates; }
	public ArrayList getMessageFromList() { return fromIds; }
	public ArrayList getMessageToList() { return toIds; }
}
