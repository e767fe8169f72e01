/*
 * Checks MessageParser: parseMessages spreads each entry of 'messages' over parallel lists of a
 * MessageList that share one index, and parseMessageId reads the id of a sent message as a long.
 * Flags are cleared before each test and should be set only by a status "1" reply that has
 * content.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.MessageList;

import org.junit.Before;
import org.junit.Test;

public class MessageParserTest {
	private final MessageParser parser = new MessageParser();

	@Before
	public void clear() throws Exception {
		ParserTests.clearFlags(MessageParser.class);
	}

	@Test
	public void messagesFillTheChatListsWithLongIds() {
		MessageList g = parser.parseMessages(json("{'status':'1','messages':[{'messageId':41,'messageText':'hi',"
				+ "'messageType':'0','messageOn':'05/03/2016 02:15:30 PM','messageFrom':'7','messageTo':'8',"
				+ "'fromUserName':'ann','toUserName':'bo'}]}"));
		assertTrue(MessageParser.messagesLoaded);
		// messageId is the JSON number 41 and is compared with 41L, so the id list is expected to
		// hold long values.
		assertEquals(41L, g.getMessageIds().get(0));
		// Each one-element list prints as [x], so the expected text is from 7, to 8, text hi and
		// the date, in that order.
		assertEquals("[7][8][hi][05/03/2016 02:15:30 PM]", "" + g.getMessageFromList() + g.getMessageToList()
				+ g.getMessageTextList() + g.getMessageDateList());
	}

	@Test
	public void emptyPageSetsNoFlag() {
		// An empty 'messages' array leaves messagesLoaded false even though status is "1".
		parser.parseMessages(json("{'status':'1','messages':[]}"));
		assertFalse(MessageParser.messagesLoaded);
	}

	@Test
	public void anEmptyPageAfterMessagesGivesAnEmptyBatch() {
		// This first call loads a one-message page. The empty page that follows must give an empty
		// text list rather than one still holding "hi".
		parser.parseMessages(json("{'status':'1','messages':[{'messageId':41,'messageText':'hi'}]}"));
		assertEquals("[]", "" + parser.parseMessages(json("{'status':'1','messages':[]}")).getMessageTextList());
	}

	@Test
	public void aMessageWithoutADateLeavesTheNextDateWithItsMessage() {
		// The first message has no messageOn. The date list gets "" at index 0 and the date at
		// index 1, so each date stays beside its own message.
		MessageList g = parser.parseMessages(json("{'status':'1','messages':[{'messageId':1,'messageText':'a'},"
				+ "{'messageId':2,'messageText':'b','messageOn':'05/03/2016 02:15:30 PM'}]}"));
		assertEquals("[, 05/03/2016 02:15:30 PM]", g.getMessageDateList().toString());
	}

	@Test
	public void sentMessageIdIsReadFromTheTopLevel() {
		// Here messageId is the top-level string '42', and getValue gives 42L.
		assertEquals(42L, parser.parseMessageId(json("{'status':'1','messageId':'42'}")).getValue());
		assertTrue(MessageParser.messageIdLoaded);
	}

	@Test
	public void otherStatusOrMissingIdSetsNoFlag() throws Exception {
		// Status "0" for both methods, then status "1" with no messageId: none of these may set a
		// flag.
		parser.parseMessages(json("{'status':'0','messages':[{'messageId':41}]}"));
		parser.parseMessageId(json("{'status':'0','messageId':'42'}"));
		parser.parseMessageId(json("{'status':'1'}"));
		assertNull(ParserTests.setFlag(MessageParser.class));
	}
}
