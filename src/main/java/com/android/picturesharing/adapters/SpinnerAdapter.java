/*
 * Spinner adapter that inflates a fresh spinner_layout for every position, without reusing
 * convertView or writing item data into it. Dropdown rows come from ArrayAdapter's default view
 * for the given textViewResourceId.
 */
package com.android.picturesharing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.macktrack.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter {
    Context context;

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(this.context).inflate(R.layout.spinner_layout, null);
    }
}
