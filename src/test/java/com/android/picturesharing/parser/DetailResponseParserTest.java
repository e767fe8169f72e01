/*
 * Checks DetailResponseParser's five parse methods against small single-quoted replies built with
 * ParserTests.json. Each method should set its own public static flag only when status is "1" and
 * the keys it reads are present, and parseComment and parseFeedItem should return objects holding
 * the reply's values. Every test starts from cleared flags, because a flag set by an earlier call
 * would otherwise still be true.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.Comment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class DetailResponseParserTest {
	/**
	 * This is a key and value fragment, not a whole object, so it can be spliced into a reply
	 * beside 'status'. Its seven values all differ, so a joined string shows which getter read
	 * which key.
	 */
	private static final String COMMENT = "'comments':{'commentId':'3','commentText':'nice','userId':'7',"
			+ "'userName':'ann','commentedOn':'05/03/2016 02:15:30 PM','userList':'8,9','userNames':'bo,cy'}";

	private final DetailResponseParser parser = new DetailResponseParser();

	@Before
	public void clear() throws Exception {
		ParserTests.clearFlags(DetailResponseParser.class);
	}

	@Test
	public void statusOnlyRepliesSetTheirFlags() {
		// A bare status "1" reply is used for detail, user and tracker alike, so none of those
		// three needs any key besides status to set its flag.
		JSONObject ok = json("{'status':'1'}");
		parser.parseDetail(ok);
		parser.parseUser(ok);
		parser.parseTracker(ok);
		assertTrue(DetailResponseParser.detailParsed && DetailResponseParser.userParsed
				&& DetailResponseParser.trackerParsed);
	}

	@Test
	public void addedCommentFillsTheSlotsTheCommentTasksStore() {
		// The expected string below lists the seven values of COMMENT in key order: id 3, text
		// nice, user 7, ann, the date, tagged ids 8,9 and tagged names bo,cy.
		Comment c = parser.parseComment(json("{'status':'1'," + COMMENT + "}"));
		assertTrue(DetailResponseParser.commentParsed);
		// getUserId and getText follow the tasks' list 2 (text) and list 3 (user id).
		assertEquals("3|nice|7|ann|05/03/2016 02:15:30 PM|8,9|bo,cy", String.join("|", c.getId(),
				c.getCommentText(), c.getUserId(), c.getUserName(), c.getDate(), c.getTaggedUserIds(), c.getTaggedUserNames()));
	}

	@Test
	public void uploadReplyCountsEvenWithoutFeedId() {
		// The label carries the feedId value, here "12".
		assertEquals("12", parser.parseFeedItem(json("{'status':'1','feedId':'12'}")).getLabel());
		// The flag is reset here, so the assertion after the next call shows that the second call
		// set it on its own.
		DetailResponseParser.feedItemParsed = false;
		// Without feedId the label is null, yet feedItemParsed is still set.
		assertNull(parser.parseFeedItem(json("{'status':'1'}")).getLabel());
		assertTrue(DetailResponseParser.feedItemParsed);
	}

	@Test
	public void otherStatusOrMissingCommentKeySetsNoFlag() throws Exception {
		// Every key is present and only status differs, so any flag left unset comes from the
		// status check alone.
		JSONObject other = json("{'status':'0','feedId':'12'," + COMMENT + "}");
		parser.parseDetail(other);
		parser.parseUser(other);
		parser.parseTracker(other);
		parser.parseComment(other);
		parser.parseFeedItem(other);
		// setFlag gives null only when none of the parser's public boolean flags is true.
		assertNull(ParserTests.setFlag(DetailResponseParser.class));
		// Only userNames is removed, so a status "1" comment lacking the tagged names is enough to
		// keep commentParsed false.
		parser.parseComment(json("{'status':'1'," + COMMENT.replace(",'userNames':'bo,cy'", "") + "}"));
		assertFalse(DetailResponseParser.commentParsed);
	}
}
