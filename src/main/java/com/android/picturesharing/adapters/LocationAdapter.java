/*
 * Shows places from five parallel lists indexed by position, one row per name. Each row shows the
 * capitalised name and an address built from city and state, and its header carries the position
 * so LocationClickListener can look up the matching entries.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.macktrack.R;

import java.util.ArrayList;

/**
 * Lists places. latitudes and longitudes are never displayed; LocationClickListener hands them to
 * ActivityShareTo.
 */
public class LocationAdapter extends BaseAdapter  {

	Context context;
	Activity activity;
	/**
	 * Each list must be at least as long as names, since getCount uses names while getView and the
	 * listener read the other lists at the same index.
	 */
	ArrayList names, latitudes, longitudes, cities, states;
	
	
	public LocationAdapter(Activity activity, Context context, ArrayList names, ArrayList latitudes, ArrayList longitudes, ArrayList cities, ArrayList states) {
		this.names = names;
		this.latitudes = latitudes;
		this.longitudes = longitudes;
		this.cities = cities;
		this.states = states;
		this.context = context;
		this.activity = activity;
	}

	
	public int getCount() {
		return names.size();
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LocationViewHolder holder;
		
    	if (convertView == null) {
    		
    		convertView = LayoutInflater.from(context).inflate(R.layout.style_location, null);
    		holder = new LocationViewHolder(this);
    		holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.headerRaw);
    		holder.nameView = (TextView)convertView.findViewById(R.id.txtName);
    		holder.addressView = (TextView)convertView.findViewById(R.id.txtADD);
    		// The holder is stored under the layout id as key, leaving the plain tag free for the
    		// position.
    		convertView.setTag(R.layout.style_location, holder);
    		
    	} else {
    		holder = (LocationViewHolder)convertView.getTag(R.layout.style_location);
    	}
    	
        // Every view is retagged because a recycled row may carry an older position.
        convertView.setTag(Integer.valueOf(position));
        holder.headerLayout.setTag(Integer.valueOf(position));
        holder.nameView.setTag(Integer.valueOf(position));
        holder.addressView.setTag(Integer.valueOf(position));
        
        holder.nameView.setText("");
    	holder.nameView.setText(AppUtils.capitalize(((String)names.get(position)).trim()));
    	// The address starts empty and the branches below fill it: both parts give city, comma,
    	// state, so Springfield and Ohio give Springfield, Ohio; only one non-empty part gives
    	// that part alone; both empty leaves it blank.
    	holder.addressView.setText("");
    	
    	if(!((String)cities.get(position)).trim().equals("") && !((String)states.get(position)).trim().equals("")) {
			holder.addressView.setText(((String)cities.get(position)).trim()+", "+((String)states.get(position)).trim());
		} else if (!((String)cities.get(position)).trim().equals("") && ((String)states.get(position)).trim().equals("")) {
			holder.addressView.setText(((String)cities.get(position)).trim());
		} else if (((String)cities.get(position)).trim().equals("") && !((String)states.get(position)).trim().equals("")) {
			holder.addressView.setText(((String)states.get(position)).trim());
		}
    	
    	// A new listener is created per bind and reads the position back from the header tag.
    	holder.headerLayout.setOnClickListener(new LocationClickListener(this));
    	
    	return convertView;
	}
	

}
