/*
 * Shows the followers of the user named in the UserId argument and keeps adding to the list while
 * the screen is resumed. onCreateView reads the arguments, shows the empty panel, warns when
 * offline and starts FollowersTask. That task replaces this fragment's ids, names, statuses and
 * adapter. While resumed, a FollowersReceiver registered for push broadcasts appends to those same
 * fields and refreshes the adapter, so the task and the receiver share this state.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.FollowersAdapter;
import com.macktrack.R;

public class FollowersFragment extends Fragment {
	String userId;
	int containerId;
	ListView listView;
	RelativeLayout emptyView;
	FollowersAdapter adapter;
	/**
	 * ids, names and statuses are parallel lists, with one entry per row at the same index.
	 * FollowersTask swaps in new list objects, and the receiver appends to whichever objects are
	 * current.
	 */
	ArrayList<String>

	ids = new ArrayList<String>();

	ArrayList<String>

	names = new ArrayList<String>();

	ArrayList<String>

	statuses = new ArrayList<String>();

	private void readArguments() {
		try {
			Bundle arguments = getArguments();
			userId = arguments.getString("UserId");
			containerId = arguments.getInt("CONTAINER");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkInternet() {
		try {
			if (!NetworkUtil
					.isNetworkAvailable(getActivity()))
				MessageUtil.showToast(getActivity(),
						R.string.text_internet_notavailable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View rootView) {
		try {
			listView = (ListView) rootView.findViewById(R.id.lvFollowers);
			emptyView = (RelativeLayout) rootView
					.findViewById(R.id.rlNoData);
			TextView noDataText = (TextView) rootView
					.findViewById(R.id.txtNoData);
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataText.setText(R.string.text_no_users_available);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_followers_list,
				container, false);
		try {
			readArguments();
			bindViews(rootView);
			checkInternet();
			// The task builds its dialog from getActivity() in its constructor, so it is created
			// here while the fragment is attached.
			new FollowersTask(this).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private IntentFilter filter = new IntentFilter();

	/**
	 * The receiver holds this fragment so that it can reach the lists and adapter above.
	 */
	private BroadcastReceiver receiver = new FollowersReceiver(this);

	@Override
	public void onResume() {
		// Registering with the send permission limits delivery to senders that hold that
		// permission. The filter is registered again on every resume.
		filter.addAction("com.google.android.c2dm.intent.RECEIVE");

		getActivity().registerReceiver(receiver, filter,
				"com.google.android.c2dm.permission.SEND", null);

		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			// unregisterReceiver throws when the receiver is not registered. The empty catch
			// absorbs that, so the later call in onDestroy is harmless.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		try {
			// By this point onPause has normally unregistered already, so this call usually throws
			// and is ignored.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
