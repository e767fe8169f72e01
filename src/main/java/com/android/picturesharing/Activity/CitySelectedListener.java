/*
 * Spinner listener for the registration city list: the chosen position indexes both cities and
 * cityIds, so those lists must stay aligned, and the id is stored in a static field on
 * ActivityRegister1.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.widget.AdapterView;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	final ActivityRegister1 register;
	
	CitySelectedListener(ActivityRegister1 activity) {
		this.register = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		register.cityButton.setText((CharSequence) this.register.cities.get(position));
		ActivityRegister1.selectedCityId = ((String) this.register.cityIds.get(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
