/*
 * Spinner listener for the registration country list: it shows the chosen name, stores the
 * matching id in the static selectedCountryId and remembers the position so a later change can be
 * detected.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	final ActivityRegister1 register;
	
	CountrySelectedListener(ActivityRegister1 activity) {
		this.register = activity;
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A DIFFERENT COUNTRY RESETS THE CITY SELECTION
		if (this.register.countryPosition != position)
		{
			this.register.cityButton.setText(ActivityRegister1.DEFAULT_CITY);
		}
		// Updated after the comparison above, so picking the same country again leaves the city
		// text as it is.
		this.register.countryPosition = position;
		this.register.countryButton.setText((CharSequence) this.register.countries.get(position));
		ActivityRegister1.selectedCountryId = ((String) this.register.countryIds.get(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
