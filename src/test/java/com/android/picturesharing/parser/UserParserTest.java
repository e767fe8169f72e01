/*
 * Checks UserParser's reply parsers: user details for login and for the current user, replies that
 * carry only a status, and replies that carry one new setting. Each method should set its own
 * public static flag only for status "1" with the keys it reads. All flags are cleared before each
 * test.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.UserProfile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class UserParserTest {
	/**
	 * The eleven values mostly differ, so the joined string shows which getter reads which key.
	 */
	private static final String DETAIL = "'userDetail':{'userId':'7','userName':'ann','likeSettingStatus':'1',"
			+ "'commentSettingStatus':'2','privacyStatus':'0','phoneNumber':'555','emailId':'a@b.c',"
			+ "'fullName':'Ann B','website':'w.example','userStatus':'hi','gender':'1'}";

	private final UserParser parser = new UserParser();

	@Before
	public void clear() throws Exception {
		ParserTests.clearFlags(UserParser.class);
	}

	@Test
	public void userRepliesFillEveryRecordSlotForLoginRegisterAndEdit() {
		UserProfile login = parser.parseUserDetail(json("{'status':'1'," + DETAIL + "}"));
		UserProfile current = parser.parseCurrentUser(json("{'status':'1'," + DETAIL + "}"));
		assertTrue(UserParser.userDetailLoaded);
		assertTrue(UserParser.userLoaded);
		// Both detail parsers must fill all eleven getters alike. The expected string is DETAIL's
		// values in key order.
		for (UserProfile r : new UserProfile[] { login, current }) {
			assertEquals("7|ann|1|2|0|555|a@b.c|Ann B|w.example|hi|1",
					String.join("|", r.getUserId(), r.getUserName(), r.getLikeSetting(), r.getCommentSetting(), r.getPrivacyStatus(),
							r.getPhoneNumber(), r.getEmail(), r.getFullName(), r.getWebsite(), r.getUserStatus(), r.getGender()));
		}
	}

	@Test
	public void statusOnlyRepliesSetTheirFlags() {
		// A bare status "1" is enough for the feed, event and user status parsers, and each
		// returns a non-null result.
		JSONObject ok = json("{'status':'1'}");
		assertNotNull(parser.parseFeedStatus(ok));
		assertNotNull(parser.parseEventStatus(ok));
		assertNotNull(parser.parseUserStatus(ok));
		assertTrue(UserParser.feedStatusLoaded && UserParser.eventStatusLoaded && UserParser.userStatusLoaded);
	}

	@Test
	public void valueRepliesCarryTheNewState() {
		// One reply carries all five values, and each parser must pick its own: tracker "1", block
		// "0", privacy "1", like "2", comment "0".
		JSONObject reply = json("{'status':'1','trackerStatus':'1','blockStatus':'0','privacyStatus':'1',"
				+ "'likeSettingStatus':'2','commentSettingStatus':'0'}");
		assertEquals("1", parser.parseTrackerStatus(reply).getText());
		assertEquals("0", parser.parseBlockStatus(reply).getText());
		assertEquals("1", parser.parsePrivacy(reply).getPrivacyStatus());
		// parseSettings is called once per getter. One result holds both the like and the comment
		// setting.
		assertEquals("2", parser.parseSettings(reply).getLikeSetting());
		assertEquals("0", parser.parseSettings(reply).getCommentSetting());
		assertTrue(UserParser.trackerLoaded && UserParser.blockStatusLoaded && UserParser.privacyLoaded
				&& UserParser.settingsLoaded);
	}

	@Test
	public void otherStatusSetsNoFlag() throws Exception {
		JSONObject reply = json("{'status':'0','trackerStatus':'1','blockStatus':'1','privacyStatus':'1',"
				+ "'likeSettingStatus':'1','commentSettingStatus':'1'," + DETAIL + "}");
		// With status "0" the detail parsers still return an object, but its userId is null.
		// parseFeedStatus and parseTrackerStatus return null instead.
		assertNull(parser.parseUserDetail(reply).getUserId());
		assertNull(parser.parseCurrentUser(reply).getUserId());
		assertNull(parser.parseFeedStatus(reply));
		assertNull(parser.parseTrackerStatus(reply));
		// These five are checked only through the flag scan below.
		parser.parseEventStatus(reply);
		parser.parsePrivacy(reply);
		parser.parseSettings(reply);
		parser.parseUserStatus(reply);
		parser.parseBlockStatus(reply);
		assertNull(ParserTests.setFlag(UserParser.class));
	}

	@Test
	public void missingKeySetsNoFlag() throws Exception {
		// gender is removed here and userId on the next line: either gap keeps the detail flags
		// false.
		parser.parseUserDetail(json("{'status':'1'," + DETAIL.replace(",'gender':'1'", "") + "}"));
		parser.parseCurrentUser(json("{'status':'1'," + DETAIL.replace("'userId':'7',", "") + "}"));
		// Only likeSettingStatus is present. Tracker, block and privacy lack their keys, and
		// settings lacks commentSettingStatus, so parseSettings needs both keys.
		JSONObject statusOnly = json("{'status':'1','likeSettingStatus':'1'}");
		parser.parseTrackerStatus(statusOnly);
		parser.parseBlockStatus(statusOnly);
		parser.parsePrivacy(statusOnly);
		parser.parseSettings(statusOnly);
		assertNull(ParserTests.setFlag(UserParser.class));
		// An object with no status at all leaves feedStatusLoaded false.
		parser.parseFeedStatus(json("{}"));
		assertFalse(UserParser.feedStatusLoaded);
	}
}
