/*
 * Checks ApiResponseParser against one synthetic reply that carries every array and header key its
 * parse methods read. Each parse method sets a static flag when it succeeds. clear() resets the
 * flags before each test, and ParserTests.setFlag reports which one is set. The last two tests run
 * every parser through a table. They expect no flag when status is not "1", and none when a
 * required key is dropped from the reply.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.ProfileFeedList;
import com.android.picturesharing.model.ExploreItem;
import com.android.picturesharing.model.FeedDetail;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.model.CommentList;

import java.util.HashMap;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric because parseDirectFeed logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseParserTest {
	/** Feed element keys and values, in the order of the 17 feed lists. */
	private static final String[] FEED_KEYS = { "feedId", "feedCaption", "squawkStatus", "colorCode", "feedType",
			"embeddedSong", "addToLocation", "latitude", "longitude", "userId", "userName", "feedUploadedon", "likes",
			"commentsCount", "isLike", "downloadEmbeddedSong", "nameThisLocation" };
	/**
	 * Same order as FEED_KEYS, so FEED_VALUES[i] is the value of FEED_KEYS[i] in every feed
	 * object.
	 */
	private static final String[] FEED_VALUES = { "12", "cap", "sq", "3", "1", "song", "1", "12.5", "77.25", "7", "ann",
			"d", "4", "5", "true", "dl", "Pune" };
	/**
	 * One user row shared by the trackers, tracking, likeUsers and userList arrays.
	 */
	private static final String USER = "{'userId':'5','userName':'bo','userStatus':'hi','trackerStatus':'1','createdOn':'d'}";

	/**
	 * JUnit makes a new test instance per test, so each test gets a fresh parser; the flags are
	 * static and need clear() instead.
	 */
	private final ApiResponseParser parser = new ApiResponseParser();

	@Before
	public void clear() throws Exception {
		// Without this, a flag set by one test's parse would still be set in the next test.
		ParserTests.clearFlags(ApiResponseParser.class);
	}

	/** One reply holding every array and header key the parsers read, less dropKey wherever it occurs. */
	private static JSONObject reply(String status, String dropKey) {
		StringBuilder feed = new StringBuilder("{");
		// Builds 'feedId':'12','feedCaption':'cap', … with a trailing comma that the userList
		// entry below closes.
		for (int i = 0; i < 17; i++) feed.append("'").append(FEED_KEYS[i]).append("':'").append(FEED_VALUES[i]).append("',");
		// userList is a string of comma-separated ids here, unlike the userList array at the top
		// level.
		String f = feed.append("'userList':'8,9'}").toString();
		String text = "{'status':'" + status + "','FeedList':[" + f + "],'DirectFeedList':[" + f + "],'FeedDetail':[" + f
				+ "],'ExplorerFeed':[" + f + "],'trackers':[" + USER + "],'tracking':[" + USER + "],'likeUsers':[" + USER
				+ "],'userList':[" + USER + "],'comments':[{'commentId':'3','commentText':'t','userId':'7',"
				+ "'userName':'ann','commentedOn':'d','userList':'8,9','userNames':'bo,cy'}],"
				+ "'Countries':[{'countryID':'1','Name':'India','CountryCode':'IN'}],"
				+ "'Cities':[{'CityID':'2','Name':'Pune','Longitude':'73','Latitude':'18'}],'totalTracker':'t1',"
				+ "'totalTracking':'t2','totalPosts':'t3','trackerStatus':'t4','trackingStatus':'t5','website':'t6',"
				+ "'userStatus':'t7','privacyStatus':'t8','blockStatus':'t9','isBlock':'t10'}";
		// The regex removes a string-valued key with its leading comma, in every object: dropping
		// "likes" cuts ,'likes':'4' from all four feed objects. A key that opens its object has no
		// leading comma and cannot be dropped this way. The top-level userList array never
		// matches, because its value is not quoted.
		return json(dropKey == null ? text : text.replaceAll(",'" + dropKey + "':'[^']*'", ""));
	}

	@Test
	public void feedPagesFillTheSeventeenListsInOrder() throws Exception {
		// parseFeedList and parseFeedListByKey with "FeedList" must produce pages whose getters
		// give the same values.
		Object[] pages = { parser.parseFeedList(reply("1", null)), parser.parseFeedListByKey(reply("1", null), "FeedList") };
		assertTrue(ApiResponseParser.feedListParsed && ApiResponseParser.feedListByKeyParsed);
		String[] getters = { "getFeedIds", "getCaptions", "getSquawkStatuses", "getColorCodes", "getFeedTypes",
				"getEmbeddedSongs", "getAddToLocations", "getLatitudes", "getLongitudes", "getUserIds", "getUserNames",
				"getUploadDates", "getLikeCounts", "getCommentCounts", "getLikedFlags", "getDownloadSongs",
				"getLocationNames" };
		for (Object page : pages) {
			for (int i = 1; i <= 17; i++) {
				// Each list has one element, so getter i shows as "[value]"; for example,
				// getLikeCounts gives "[4]".
				assertEquals("[" + FEED_VALUES[i - 1] + "]", page.getClass().getMethod(getters[i - 1]).invoke(page).toString());
			}
		}
	}

	@Test
	public void profilePageCarriesItsHeaderValues() {
		ProfileFeedList p = parser.parseProfileFeed(reply("1", null));
		assertTrue(ApiResponseParser.feedListByKeyParsed);
		assertEquals("[12]", p.getFeedIds().toString());
		// The ten header strings map in order: t4, from trackerStatus, comes back through
		// getRequestStatus, and t10, from isBlock, through getBlockedByStatus.
		assertEquals("t1|t2|t3|t4|t5|t6|t7|t8|t9|t10", String.join("|", p.getTrackersCount(), p.getTrackingCount(),
				p.getPostCount(), p.getRequestStatus(), p.getTrackStatus(), p.getWebLink(), p.getUserStatus(),
				p.getPrivacyStatus(), p.getBlockStatus(), p.getBlockedByStatus()));
	}

	@Test
	public void directFeedJoinsRecipientsWithHyphens() {
		// The feed's userList "8,9" is rewritten as "8-9".
		assertEquals("[8-9]", parser.parseDirectFeed(reply("1", null)).getUserLists().toString());
		assertTrue(ApiResponseParser.directFeedParsed);
	}

	@Test
	public void feedDetailAndLocationsReadTheFeed() {
		FeedDetail d = parser.parseFeedDetail(reply("1", null));
		// The location is the nameThisLocation value, Pune, not the latitude and longitude.
		assertEquals("cap|true|Pune", String.join("|", d.getCaption(), d.getIsLike(), d.getLocation()));
		ExploreItem item = (ExploreItem) parser.parseFeedLocations(reply("1", null)).get(0);
		// Each location item keeps only the feed's id, coordinates and type.
		assertEquals("12 12.5 77.25 1", item.getFeedId() + " " + item.getLatitude() + " " + item.getLongitude() + " "
				+ item.getFeedType());
		assertEquals("[12][1]", "" + parser.parseExplorerFeed(reply("1", null)).getFeedIds()
				+ parser.parseExplorerFeed(reply("1", null)).getFeedTypes());
		assertTrue(ApiResponseParser.feedDetailParsed && ApiResponseParser.feedLocationsParsed
				&& ApiResponseParser.explorerFeedParsed);
	}

	@Test
	public void userListsPutStatusesInTheirList() {
		UserList trackers = parser.parseTrackers(reply("1", null));
		// A list the parser does not fill stays null rather than empty, so trackers carry
		// trackerStatus but no userStatus.
		assertEquals("[5][bo]null[1]", "" + trackers.getUserIds() + trackers.getUserNames() + trackers.getUserStatuses() + trackers.getTrackerStatuses());
		UserList likers = parser.parseLikeUsers(reply("1", null));
		// Likers are the reverse: userStatus "hi" is kept and trackerStatus is null.
		assertEquals("[5][bo][hi]null", "" + likers.getUserIds() + likers.getUserNames() + likers.getUserStatuses() + likers.getTrackerStatuses());
		UserList friends = parser.parseFollowerList(reply("1", null));
		assertEquals("[5][bo]nullnull", "" + friends.getUserIds() + friends.getUserNames() + friends.getUserStatuses() + friends.getTrackerStatuses());
		assertTrue(ApiResponseParser.trackersParsed && ApiResponseParser.likeUsersParsed && ApiResponseParser.followerListParsed);
	}

	@Test
	public void friendAndFollowerListsSetOnlyTheirOwnFlag() throws Exception {
		parser.parseFriendList(reply("1", null));
		// Parsing the friend list must set friendListParsed alone, and not followerListParsed.
		assertEquals("friendListParsed", ParserTests.setFlag(ApiResponseParser.class));
		ParserTests.clearFlags(ApiResponseParser.class);
		parser.parseFollowerList(reply("1", null));
		assertEquals("followerListParsed", ParserTests.setFlag(ApiResponseParser.class));
	}

	@Test
	public void commentsMapCommenterAndTaggedNamesToIds() {
		CommentList c = parser.parseComments(reply("1", null));
		assertTrue(ApiResponseParser.commentsParsed);
		assertEquals("[3][t][7][ann][d]", "" + c.getCommentIds() + c.getCommentTexts() + c.getUserIds() + c.getUserNames() + c.getCommentDates());
		HashMap<String, String> users = new HashMap<>();
		users.put("ann", "7");
		users.put("bo", "8");
		users.put("cy", "9");
		// Commenter ann maps to userId 7, and the tagged names bo and cy map by position to the
		// userList ids 8 and 9.
		assertEquals(users, c.getCommentUserMaps().get(0));
	}

	@Test
	public void registrationListsKeepTheServerKeyCase() {
		// Keys are read in the server's own case, such as countryID, Name and CountryCode.
		assertEquals("[1][India][IN]", "" + parser.parseCountries(reply("1", null)).getIds()
				+ parser.parseCountries(reply("1", null)).getNames() + parser.parseCountries(reply("1", null)).getCodes());
		assertEquals("[2][Pune]", "" + parser.parseCities(reply("1", null)).getIds() + parser.parseCities(reply("1", null)).getNames());
		assertTrue(ApiResponseParser.countriesParsed && ApiResponseParser.citiesParsed);
	}

	/** Every parse call, each with a key it cannot do without. */
	private Object[][] calls() {
		// Each method reference is cast to Function because an Object array element gives it no
		// target type; the first column is a key whose removal must leave that parse's flag unset.
		return new Object[][] { { "likes", (Function<JSONObject, Object>) parser::parseFeedList },
				{ "likes", (Function<JSONObject, Object>) r -> parser.parseFeedListByKey(r, "FeedList") },
				{ "isBlock", (Function<JSONObject, Object>) parser::parseProfileFeed },
				{ "userList", (Function<JSONObject, Object>) parser::parseDirectFeed },
				{ "nameThisLocation", (Function<JSONObject, Object>) parser::parseFeedDetail },
				{ "latitude", (Function<JSONObject, Object>) parser::parseFeedLocations },
				{ "feedType", (Function<JSONObject, Object>) parser::parseExplorerFeed },
				{ "createdOn", (Function<JSONObject, Object>) parser::parseTrackers },
				{ "createdOn", (Function<JSONObject, Object>) parser::parseTracking },
				{ "trackerStatus", (Function<JSONObject, Object>) parser::parseTrackerUserList },
				{ "userStatus", (Function<JSONObject, Object>) parser::parseLikeUsers },
				{ "userStatus", (Function<JSONObject, Object>) parser::parseUserList },
				{ "userName", (Function<JSONObject, Object>) parser::parseFriendList },
				{ "userName", (Function<JSONObject, Object>) parser::parseFollowerList },
				{ "userNames", (Function<JSONObject, Object>) parser::parseComments },
				{ "CountryCode", (Function<JSONObject, Object>) parser::parseCountries },
				{ "Latitude", (Function<JSONObject, Object>) parser::parseCities } };
	}

	@SuppressWarnings("unchecked")
	@Test
	public void otherStatusSetsNoFlag() throws Exception {
		// With status "0" no parser may set a flag, even though every key is present.
		for (Object[] call : calls()) ((Function<JSONObject, Object>) call[1]).apply(reply("0", null));
		assertNull(ParserTests.setFlag(ApiResponseParser.class));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void fullReplySetsTheFlagAndMissingKeyDoesNot() throws Exception {
		for (Object[] call : calls()) {
			((Function<JSONObject, Object>) call[1]).apply(reply("1", null));
			// The full reply must set a flag; it is cleared before the second parse so the null
			// check sees only that parse.
			assertNotNull("with " + call[0], ParserTests.setFlag(ApiResponseParser.class));
			ParserTests.clearFlags(ApiResponseParser.class);
			((Function<JSONObject, Object>) call[1]).apply(reply("1", (String) call[0]));
			// Without the key the parse must set no flag, and since nothing was set, the next
			// round starts clear.
			assertNull("without " + call[0], ParserTests.setFlag(ApiResponseParser.class));
		}
	}
}
