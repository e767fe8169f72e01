/*
 * Copies the spinner's choice back into EditProfileFragment: the chosen position becomes
 * genderValue and its label becomes the gender button's text.
 */
package com.android.picturesharing.Activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EditProfileFragment fragment;
    final ArrayList genders;

    GenderSpinnerListener(EditProfileFragment editProfileFragment, ArrayList genders) {
        this.fragment = editProfileFragment;
        this.genders = genders;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the list order Male, Female, so positions 0 and 1 are stored as the matching
        // gender codes.
        this.fragment.genderValue = position;
        this.fragment.genderButton.setText((CharSequence)this.genders.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
