/*
 * Five parallel lists of nearby venues, stored as passed and returned as String lists. Latitudes
 * and longitudes are text, so they must be parsed before any numeric use. The parameter order is
 * latitudes then longitudes, the reverse of CityList's, so take care when passing them.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Venues near a point: names, latitudes, longitudes, cities and countries, one entry per venue.
 */
public class LocationResults {
	private final ArrayList names, latitudes, longitudes, cities, countries;

	public LocationResults(ArrayList names, ArrayList latitudes, ArrayList longitudes,
			ArrayList cities, ArrayList countries) {
		this.names = names;
		this.latitudes = latitudes;
		this.longitudes = longitudes;
		this.cities = cities;
		this.countries = countries;
	}

	public ArrayList<String> getNames() { return names; }
	public ArrayList<String> getLatitudes() { return latitudes; }
	public ArrayList<String> getLongitudes() { return longitudes; }
	public ArrayList<String> getCities() { return cities; }
	public ArrayList<String> getCountries() { return countries; }
}
