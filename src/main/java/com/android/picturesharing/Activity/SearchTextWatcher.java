/*
 * Filters the venue list as the user types in the search box. Each text change is passed to
 * filterLocations. When the box becomes blank, the full result list is restored by building a new
 * LocationAdapter from activity.locationResults.
 */
package com.android.picturesharing.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.picturesharing.adapters.LocationAdapter;

class SearchTextWatcher implements TextWatcher {

	final ActivityLocation activity;

	SearchTextWatcher(ActivityLocation activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable text) {
		try {
    		// onTextChanged runs before this, so for blank or whitespace-only text the full list
    		// replaces whatever filterLocations showed. If no results have loaded yet, the null
    		// locationResults throws and the exception is caught.
    		if (text.toString().trim().equals("")) {
    			activity.adapter = new LocationAdapter(activity.activity, activity.context, activity.locationResults.getNames(), activity.locationResults.getLatitudes(), activity.locationResults.getLongitudes(), activity.locationResults.getCities(), activity.locationResults.getCountries());
    			activity.locationList.setAdapter(activity.adapter);
    		} 
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		try {
			activity.filterLocations(text);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
	}

}
