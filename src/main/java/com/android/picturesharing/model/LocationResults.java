package com.android.picturesharing.model;

import java.util.ArrayList;

/**
 * Venues near a point. The getters are named as ActivityLocation calls them and return, in
 * constructor order: names, latitudes, longitudes, cities, countries.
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
	public ArrayList<String> getSubtitles() { return latitudes; }
	public ArrayList<String> getDetails() { return longitudes; }
	public ArrayList<String> getExtras() { return cities; }
	public ArrayList<String> getIds() { return countries; }
}
