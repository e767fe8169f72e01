/*
 * Turns a venue search reply into a LocationResults built from five parallel lists, one entry per
 * venue, in the order of the response.venues array. parse sizes the lists through prepareLists,
 * fills them venue by venue, then wraps them and sets the static parsed flag, which nothing here
 * clears.
 */
package com.android.picturesharing.parser;

import java.util.ArrayList;

import com.android.picturesharing.model.LocationResults;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenueParser {

	private LocationResults result = null;

	private ArrayList names, latitudes, longitudes, cities, countries;

	public static boolean parsed = false;

	private void prepareLists(int listLength) {
		try {
			names = new ArrayList(listLength);
			latitudes = new ArrayList(listLength);
			longitudes = new ArrayList(listLength);
			cities = new ArrayList(listLength);
			countries = new ArrayList(listLength);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LocationResults parse(JSONObject venueData) {
		try {
			JSONObject jsonResponse = venueData.getJSONObject("response");
			// An empty response object skips all parsing, so result keeps its earlier value, which
			// is null on a fresh instance.
			if (jsonResponse.length() != 0) {
				JSONArray venueArr = jsonResponse.getJSONArray("venues");
				prepareLists(venueArr.length());

				for (int i = 0; i < venueArr.length(); i++) {
					try {
						JSONObject venueObj = venueArr.getJSONObject(i);
						names.add(venueObj.getString("name"));
						JSONObject locObj = venueObj.getJSONObject("location");
						latitudes.add(locObj.getString("lat"));
						longitudes.add(locObj.getString("lng"));
						// City and country are optional: a missing key makes getString throw and
						// an empty string is added instead, so a venue with only name, lat and lng
						// still adds one entry to each list.
						try {
							cities.add(locObj.getString("city"));
						} catch (Exception e) {
							try {
								cities.add("");
							} catch (Exception locEx) {
								locEx.printStackTrace();
								continue;
							}
						}

						try {
							countries.add(locObj.getString("country"));
						} catch (Exception e) {
							try {
								countries.add("");
							} catch (Exception locEx) {
								locEx.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				result = new LocationResults(names, latitudes, longitudes,
						cities, countries);
				parsed = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
