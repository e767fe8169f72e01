/*
 * Three parallel lists for countries, with index i in each describing the same country. They are
 * kept as passed and returned as String lists.
 */
package com.android.picturesharing.model;

import java.util.ArrayList;

public class CountryList {
	private final ArrayList ids, names, codes;

	public CountryList(ArrayList ids, ArrayList names, ArrayList codes) {
		this.ids = ids;
		this.names = names;
		this.codes = codes;
	}

	public ArrayList<String> getIds() { return ids; }
	public ArrayList<String> getNames() { return names; }
	public ArrayList<String> getCodes() { return codes; }
}
