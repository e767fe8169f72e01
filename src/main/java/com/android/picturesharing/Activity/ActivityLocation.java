/*
 * Shows a list of locations the user can filter by typing in a search box. onCreate builds a
 * "latitude,longitude" string from stored preferences, binds the views, attaches the search
 * watcher, creates the empty lists, warns if offline and starts LoadLocationsTask. filterLocations
 * rebuilds five parallel lists from locationResults and sets a new adapter on them.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.LocationAdapter;
import com.android.picturesharing.model.LocationResults;
import com.macktrack.R;

import java.util.ArrayList;

public class ActivityLocation extends Activity{
	ListView locationList;
	private EditText searchBox;
	Activity activity = this;
	Context context = this;
	LocationAdapter adapter;
	LocationResults locationResults = null;
	/**
	 * Parallel lists. Index i in each one describes the same place, and filterLocations keeps them
	 * in step by adding to all five together.
	 */
	private ArrayList itemNames, itemLatitudes, itemLongitudes, itemCities, itemCountries;
	String coordinates;
	private void bindViews() {
		try {
			locationList = (ListView) findViewById(R.id.lvLocation);
			searchBox = (EditText) findViewById(R.id.edtSearch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps entries whose name contains the text. The match is case-sensitive, so "Park" keeps
	 * "Central Park" but not "park lane", and empty text keeps every entry. While locationResults
	 * is still null, the loop throws, the error is caught and the list is left as it was.
	 */
	final void filterLocations(CharSequence text) {
		try {
			itemNames.clear();
			itemLatitudes.clear();
			itemLongitudes.clear();
			itemCities.clear();
			itemCountries.clear();
			int i = 0;
			for(i = 0; i < locationResults.getNames().size(); i=i+1) {
				if(locationResults.getNames().get(i).contains(text)){
					itemNames.add(locationResults.getNames().get(i));
					itemLatitudes.add(locationResults.getLatitudes().get(i));
					itemLongitudes.add(locationResults.getLongitudes().get(i));
					itemCities.add(locationResults.getCities().get(i));
					itemCountries.add(locationResults.getCountries().get(i));
				}	
			}
			adapter = new LocationAdapter(activity, context, itemNames, itemLatitudes, itemLongitudes, itemCities, itemCountries);
			locationList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupSearch() {
		try {
			searchBox.addTextChangedListener(new SearchTextWatcher(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLists() {
		try {
			itemNames = new ArrayList();
			itemLatitudes = new ArrayList();
			itemLongitudes = new ArrayList();
			itemCities = new ArrayList();
			itemCountries = new ArrayList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkInternet() {
		try {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				MessageUtil.showToast(context, R.string.text_internet_notavailable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			finish();
			activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_list);
		try {
			Log.e("Lati..OnClick",PrefsHelper.getLatitude(activity)+"  ..");
			Log.e("LOng..OnClick", PrefsHelper.getLongitude(activity)+"  ..");
			// Joined as "latitude,longitude" with a comma and no spaces.
			coordinates = PrefsHelper.getLatitude(activity)+","+PrefsHelper.getLongitude(activity);
			bindViews();
			setupSearch();
			// Creates the lists that filterLocations clears and fills. Until this runs they are
			// null.
			initLists();
			// Only shows a toast. The load task below still starts when offline.
			checkInternet();
			new LoadLocationsTask(this).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
