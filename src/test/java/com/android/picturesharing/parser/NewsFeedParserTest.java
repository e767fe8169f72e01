/*
 * Checks NewsFeedParser on news pages, tracking news and feed search results. parseNews builds
 * FeedData as parallel lists of rows and also reports a request count, a paging cursor and whether
 * more pages follow. parseTrackingNews and parseFeeds both report through trackingLoaded. Flags
 * are cleared before every test.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.FeedData;
import com.android.picturesharing.model.TrackingNewsItem;
import com.android.picturesharing.model.FeedSearchResults;

import org.junit.Before;
import org.junit.Test;

public class NewsFeedParserTest {
	/**
	 * One follow request, from user 5 with trackerStatus 4.
	 */
	private static final String REQUEST = "'request':[{'userId':'5','trackerStatus':'4','userName':'bo','createdOn':'d1'}]";
	/**
	 * activityNewsType 4 and activityId 99 are the values checked later as the row's news type and
	 * as the cursor.
	 */
	private static final String NEWS = "{'userId':'7','userName':'ann','createdOn':'d2','feedId':'12','feedType':'0',"
			+ "'activityDetail':'liked','squawkStatus':'','colorCode':'0','activityNewsType':'4','userList':'8,9',"
			+ "'activityId':'99'}";
	/**
	 * newsId is read by none of the asserted getters, yet removing it keeps trackingLoaded false
	 * in the last test.
	 */
	private static final String TRACKING = "{'userId':'7','userName':'ann','feedType':'2','feedId':'12','createdOn':'d3',"
			+ "'activityDetail':'posted','squawkStatus':'yo','colorCode':'3','newsId':'77'}";

	private final NewsFeedParser parser = new NewsFeedParser();

	@Before
	public void clear() throws Exception {
		ParserTests.clearFlags(NewsFeedParser.class);
	}

	@Test
	public void initialNewsPageHasHeaderRowsCountAndCursor() {
		// In "INITIAL" mode one request and one news item give four rows. Index 0 and index 2
		// carry 0 as user id and tracker status. Index 1 holds the request (user 5, tracker 4) and
		// index 3 holds the news item (user 7, news type 4, tracker 0).
		FeedData d = parser.parseNews(json("{'status':'1'," + REQUEST + ",'news':[" + NEWS + "]}"), "INITIAL");
		assertTrue(NewsFeedParser.newsLoaded);
		assertEquals("[R, 0, N, 1]", d.getItemKinds().toString());
		assertEquals("[0, 5, 0, 7]", d.getUserIds().toString());
		assertEquals("[0, 4, 0, 0]", d.getTrackerStatuses().toString());
		assertEquals(4, d.getNewsTypes().get(3));
		// The request count is the number of entries in 'request', given as the string "1".
		assertEquals("1", d.getRequestCount());
		// The cursor is the news item's activityId, "99", and a page that had news reports more to
		// load.
		assertEquals("99", d.getCursor());
		assertTrue(d.hasMore());
	}

	@Test
	public void laterEmptyPageHasNoHeaderRowsAndEndsPaging() {
		// A "MORE" page with both arrays empty still sets newsLoaded but adds no rows at all, not
		// even the rows at index 0 and 2 that the initial page had. The cursor is "" and paging
		// ends.
		FeedData d = parser.parseNews(json("{'status':'1','request':[],'news':[]}"), "MORE");
		assertTrue(NewsFeedParser.newsLoaded);
		assertEquals(0, d.getItemKinds().size());
		assertEquals("", d.getCursor());
		assertFalse(d.hasMore());
	}

	@Test
	public void trackingNewsBecomesItems() {
		// The cast shows that the returned list holds TrackingNewsItem objects.
		TrackingNewsItem item = (TrackingNewsItem) parser.parseTrackingNews(json("{'status':'1','trackingNews':[" + TRACKING + "]}")).get(0);
		assertTrue(NewsFeedParser.trackingLoaded);
		// The values follow TRACKING's key order, leaving out activityDetail and newsId.
		assertEquals("7|ann|2|12|d3|yo|3", String.join("|", item.getUserId(), item.getUserName(), item.getFeedType(),
				item.getFeedId(), item.getDate(), item.getSquawkText(), item.getColorCode()));
	}

	@Test
	public void searchFeedsWithoutUploadDateStillAlign() {
		// This feed has no createdOn. The date list gets "" in its place, so index 0 still matches
		// across all seven lists.
		FeedSearchResults b = parser.parseFeeds(json("{'status':'1','feeds':[{'userId':'7','userName':'ann',"
				+ "'feedType':'2','feedId':'12','squawkStatus':'yo','colorCode':'3'}]}"));
		// parseFeeds reports through trackingLoaded, the same flag parseTrackingNews sets.
		assertTrue(NewsFeedParser.trackingLoaded);
		assertEquals("[7][ann][2][12][][yo][3]", "" + b.getUserIds() + b.getUserNames() + b.getFeedTypes() + b.getFeedIds()
				+ b.getCreatedDates() + b.getSquawkStatuses() + b.getColorCodes());
	}

	@Test
	public void otherStatusOrMissingKeySetsNoFlag() throws Exception {
		// Status "0" for news and tracking, then status "1" with activityNewsType missing, with
		// newsId missing, and a feed with only userId. None of these may set a flag.
		parser.parseNews(json("{'status':'0'," + REQUEST + ",'news':[" + NEWS + "]}"), "INITIAL");
		parser.parseTrackingNews(json("{'status':'0','trackingNews':[" + TRACKING + "]}"));
		parser.parseNews(json("{'status':'1'," + REQUEST + ",'news':[" + NEWS.replace("'activityNewsType':'4',", "") + "]}"), "INITIAL");
		parser.parseTrackingNews(json("{'status':'1','trackingNews':[" + TRACKING.replace(",'newsId':'77'", "") + "]}"));
		parser.parseFeeds(json("{'status':'1','feeds':[{'userId':'7'}]}"));
		assertNull(ParserTests.setFlag(NewsFeedParser.class));
	}
}
