/*
 * Shows the invite-friends menu, made of three rows, and opens the chosen screen in the shared
 * container when a row is tapped. onCreateView reads the CONTAINER id, finds the rows and
 * registers this fragment as their click listener. onClick picks the target fragment, and
 * openFragment passes the same container id on, swaps the fragment in with slide animations and
 * records the swap on the back stack so Back returns here.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.macktrack.R;

public class InviteFriendsFragment extends Fragment implements View.OnClickListener {
	int containerId;
	private RelativeLayout facebookRow;
	private RelativeLayout contactRow;
	private RelativeLayout suggestedRow;

	private void readArguments() {
		try {
			Bundle arguments = getArguments();
			// containerId must be a view id in the hosting activity, because openFragment replaces
			// that container.
			containerId = arguments.getInt("CONTAINER");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		try {
			// If bindViews failed, these rows are null and the call throws. The catch then leaves
			// the rows without listeners.
			facebookRow.setOnClickListener(this);
			contactRow.setOnClickListener(this);
			suggestedRow.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The new fragment receives only CONTAINER in its arguments, so it can open further screens in
	 * the same container.
	 */
	private void openFragment(Fragment newRow) {
		try {

			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
					.beginTransaction();

			Bundle args = new Bundle();

			args.putInt("CONTAINER", containerId);

			newRow.setArguments(args);

			// The four animations are enter, exit, pop-enter and pop-exit, so the reverse slide
			// plays when the entry is popped.
			fragmentTransaction.setCustomAnimations(

			R.anim.trans_left_in, R.anim.trans_left_out,

			R.anim.trans_right_in, R.anim.trans_right_out);

			fragmentTransaction.replace(containerId, newRow);

			// A null name records an unnamed entry that the Back key pops.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View rootView) {
		try {

			facebookRow = (RelativeLayout) rootView

			.findViewById(R.id.rlFacebookfriends);

			contactRow = (RelativeLayout) rootView

			.findViewById(R.id.rlFromContact);

			suggestedRow = (RelativeLayout) rootView

			.findViewById(R.id.rlSuggested);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(

		R.layout.activity_find_invite_friends, container, false);
		try {
			readArguments();
			bindViews(rootView);
			setListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		try {
			// The clicked view is compared with the stored rows, and each tap builds a new
			// fragment instance.
			if (v.equals(contactRow))
				openFragment(new ContactListFragment());
			else if (v.equals(suggestedRow))
				openFragment(new SuggestedUsersFragment());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
