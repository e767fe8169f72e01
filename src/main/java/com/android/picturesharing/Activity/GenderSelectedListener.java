/*
 * Spinner listener for gender: the position itself is stored as genderPosition, which
 * RegistrationTask later sends as "gender", and the label comes from the items list given at
 * construction.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GenderSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final ArrayList items;

	final ActivityRegister1 register;
	
	GenderSelectedListener(ActivityRegister1 activity, ArrayList items)
	{
		this.register = activity;
		this.items = items;
	}

	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		register.genderPosition=position;
		register.genderButton.setText((CharSequence) items.get(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
