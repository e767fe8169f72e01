/*
 * Checks VenueParser: each entry of response.venues adds its name, latitude, longitude, city and
 * country to parallel lists of LocationResults. The static parsed flag is reset before each test.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.LocationResults;

import org.junit.Before;
import org.junit.Test;

public class VenueParserTest {
	@Before
	public void clear() {
		VenueParser.parsed = false;
	}

	@Test
	public void venuesFillTheListsWithBlankCityAndCountryWhenAbsent() {
		LocationResults r = new VenueParser().parse(json("{'response':{'venues':[{'name':'Cafe','location':"
				+ "{'lat':'12.5','lng':'77.25','city':'Pune','country':'India'}},{'name':'Park','location':{'lat':'1','lng':'2'}}]}}"));
		assertTrue(VenueParser.parsed);
		// Park's location has no city or country, so "" fills index 1 of those two lists and the
		// lists stay aligned.
		assertEquals("[Cafe, Park][12.5, 1][77.25, 2][Pune, ][India, ]", "" + r.getNames() + r.getLatitudes()
				+ r.getLongitudes() + r.getCities() + r.getCountries());
	}

	@Test
	public void emptyOrMissingResponseSetsNoFlag() {
		// A response without venues gives null.
		assertNull(new VenueParser().parse(json("{'response':{}}")));
		// A reply with no response key at all must leave parsed false as well.
		new VenueParser().parse(json("{'meta':{}}"));
		assertFalse(VenueParser.parsed);
	}
}
