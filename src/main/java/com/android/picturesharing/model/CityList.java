/*
 * Holds four parallel lists for cities, with index i in each list describing the same city. The
 * lists are stored as passed, not copied, and the getters return them as String lists without
 * checking their contents.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

public class CityList {
	private final ArrayList ids, names, longitudes, latitudes;

	public CityList(ArrayList ids, ArrayList names, ArrayList longitudes, ArrayList latitudes) {
		this.ids = ids;
		this.names = names;
		this.longitudes = longitudes;
		this.latitudes = latitudes;
	}

	public ArrayList<String> getIds() { return ids; }
	public ArrayList<String> getNames() { return names; }
	public ArrayList<String> getLongitudes() { return longitudes; }
	public ArrayList<String> getLatitudes() { return latitudes; }
}
