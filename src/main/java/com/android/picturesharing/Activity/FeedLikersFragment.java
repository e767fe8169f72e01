/*
 * Shows the users who liked one feed item. onCreateView inflates the layout, reads FeedId and
 * CONTAINER from the arguments, and starts with the empty-state panel visible and the list hidden.
 * It warns by toast when no network is found, then runs FeedLikersTask, which fills likersList and
 * swaps the two views once data arrives.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.macktrack.R;

public class FeedLikersFragment extends Fragment {
	int containerId;
	String feedId;
	ListView likersList;
	RelativeLayout emptyView;

	private void readArguments() {
		try {
			Bundle arguments = getArguments();
			// Missing arguments throw here and are only printed. feedId then stays null and
			// containerId stays 0.
			feedId = arguments.getString("FeedId");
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
			likersList = (ListView) rootView.findViewById(R.id.lvLikers);
			emptyView = (RelativeLayout) rootView
					.findViewById(R.id.rlNoData);
			TextView noDataText = (TextView) rootView
					.findViewById(R.id.txtNoData);
			// The empty panel stays visible until the task shows a non-empty list, so a failed
			// load leaves the no-users message on screen.
			emptyView.setVisibility(View.VISIBLE);
			likersList.setVisibility(View.GONE);
			noDataText.setText(R.string.text_no_users_available);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_feedlikers_list,
				container, false);
		try {
			readArguments();
			bindViews(rootView);
			// The network check only warns; the request is started either way.
			checkInternet();
			new FeedLikersTask(this).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
}
