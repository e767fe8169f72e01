/*
 * Drives the settings menu screen: it binds one row per option, opens sub-screens into a shared
 * container, toggles profile privacy and asks for confirmation before logout, disable or delete.
 * onCreateView reads the container id, finds the views, wires them to this single click handler
 * and sets the privacy icon from preferences. This order matters because listeners can only be
 * bound after the views are found. Navigation goes through openFragment, which hands the same
 * container id to each child. Privacy changes and account actions run in PrivacyUpdateTask and
 * AccountActionTask, which write back into userParser and call refreshPrivacyIcon and
 * checkInternet.
 */
package com.android.picturesharing.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

public class MoreOptionsFragment extends Fragment implements OnClickListener
{
	/**
	 * Package-visible so the background tasks can replace it with a fresh parser for each server
	 * reply.
	 */
	com.android.picturesharing.parser.UserParser userParser = null;
	/**
	 * Tag passed to AccountActionTask for the disable action only; the task compares against it to
	 * decide the saved disabled flag.
	 */
	String disableTag = "DISABLE";

	private RelativeLayout findPeopleLayout;
	private RelativeLayout sharingSettingLayout;
	private RelativeLayout notiSettingLayout;
	private RelativeLayout changePassLayout;
	private RelativeLayout logoutLayout;
	private RelativeLayout likedPostsLayout;
	private RelativeLayout privacyPolicyLayout;
	private RelativeLayout termsLayout;
	private RelativeLayout setPrivacyLayout;
	private RelativeLayout disableLayout;
	private RelativeLayout deleteLayout;
	private ImageView privacyImage;
	/**
	 * Id of the view that hosts these screens; it stays 0 if reading the "CONTAINER" argument
	 * fails.
	 */
	private int containerId;

	/**
	 * Read the container id from the fragment arguments
	 */
	private void readContainerArg()
	{
		try
		{
			// getArguments() gives null when no arguments were set; the resulting exception is
			// caught and containerId keeps its default of 0.
			containerId = getArguments().getInt("CONTAINER");
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Bind click event to selected views
	 */
	private void bindClickListeners()
	{
		try
		{
			// Every row shares this fragment as its listener, and onClick tells the rows apart by
			// comparing the clicked view with each stored field.
			findPeopleLayout.setOnClickListener(this);
			sharingSettingLayout.setOnClickListener(this);
			notiSettingLayout.setOnClickListener(this);
			changePassLayout.setOnClickListener(this);
			logoutLayout.setOnClickListener(this);
			likedPostsLayout.setOnClickListener(this);
			privacyPolicyLayout.setOnClickListener(this);
			termsLayout.setOnClickListener(this);
			setPrivacyLayout.setOnClickListener(this);
			disableLayout.setOnClickListener(this);
			deleteLayout.setOnClickListener(this);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Method for Privacy icon
	/**
	 * Show the privacy icon on or off based on the saved privacy status
	 */
	final void refreshPrivacyIcon()
	{
		try
		{
			// The saved privacy value is a string: only "0" after trimming shows the off icon, and
			// any other value shows on.
			String privacy = PrefsHelper.getPrivacy(getActivity()).trim();
			if (privacy.equals("0"))
			{
				privacyImage.setBackgroundResource(R.drawable.off);
			} else
			{
				privacyImage.setBackgroundResource(R.drawable.on);
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * perform change privacy status to on.
	 */
	private void setPrivacyOn()
	{
		try
		{
			// The icon flips at once, before the server replies; PrivacyUpdateTask later saves the
			// server's value and calls refreshPrivacyIcon, which redraws from that value.
			privacyImage.setBackgroundResource(R.drawable.on);
			// checkInternet only shows a toast, so the update task is started whether or not a
			// network is present.
			this.checkInternet();

			// Update privacy using asynctask
			PrivacyUpdateTask privacyTask = new PrivacyUpdateTask(this, "1");
			privacyTask.execute();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * perform change privacy status.
	 */
	private void setPrivacyOff()
	{
		try
		{
			privacyImage.setBackgroundResource(R.drawable.off);
			this.checkInternet();

			// Update privacy using asynctask
			PrivacyUpdateTask privacyTask = new PrivacyUpdateTask(this, "0");
			privacyTask.execute();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Show a message when no internet connection is available
	 */
	final void checkInternet()
	{
		try
		{
			if (!NetworkUtil.isNetworkAvailable(getActivity()))
				MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Load fragment into the container
	 * 
	 * @param fragment
	 *            instance
	 * @param bundle
	 *            data
	 */
	private void openFragment(Fragment fragment, Bundle bundle)
	{
		try
		{
			FragmentManager fm = getActivity().getSupportFragmentManager();

			FragmentTransaction fragmentTransaction = fm.beginTransaction();

			// Every child gets this screen's container id under the same "CONTAINER" key that
			// readContainerArg reads.
			bundle.putInt("CONTAINER", containerId);

			// set Fragmentclass Arguments
			fragment.setArguments(bundle);
			fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
			// replace plus addToBackStack lets the back button restore this screen, and the four
			// animations cover enter, exit, pop-enter and pop-exit.
			fragmentTransaction.replace(containerId, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Bind views related ids
	 * 
	 * @param rootLayout
	 *            fragment root layout
	 */
	private void bindViews(View rootLayout)
	{
		try
		{
			findPeopleLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlFindPeople);
			sharingSettingLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlSharingSetting);
			notiSettingLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlNotiSetting);
			changePassLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlChangePass);
			logoutLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlLogout);
			likedPostsLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlPostYouLiked);
			privacyPolicyLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlPrivacyPolicy);
			termsLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlTermsOfServices);
			setPrivacyLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlSetPrivacy);
			disableLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlDisable);
			deleteLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlDelete);
			privacyImage = (ImageView) rootLayout.findViewById(R.id.imgPrivacy);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated outside the try so that a view is always returned, even if binding fails.
		View rootView = inflater.inflate(R.layout.activity_more_option, container, false);

		try
		{
			// read container id from arguments
			this.readContainerArg();

			// Bind views
			this.bindViews(rootView);

			// Bind click listeners to select views
			this.bindClickListeners();

			// change privacy icon based on preferences.
			this.refreshPrivacyIcon();
		} catch(Exception e)
		{
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Ask user for confirmation before performing an account action
	 * 
	 * @param actionName
	 * @param messageId
	 * @param actionArg
	 */
	protected void showConfirmDialog(String actionName, int messageId, String actionArg)
	{
		// The OK button hands the endpoint name and tag to ConfirmActionListener, so the action
		// runs only after the user agrees.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.app_name);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.button_ok, new ConfirmActionListener(this, actionName, actionArg));
		builder.setNegativeButton(R.string.button_cancel, new CancelActionListener(this));
		builder.show();
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// Sub-screen branches pass an empty bundle, and openFragment adds the container id to
			// it.
			if (view.equals(findPeopleLayout))
			{
				InviteFriendsFragment inviteFriendFragment = new InviteFriendsFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				this.openFragment(inviteFriendFragment, bundle);
			} else if (view.equals(sharingSettingLayout))
			{
				ShareSettingsFragment shareSettingFragment = new ShareSettingsFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				this.openFragment(shareSettingFragment, bundle);
			} else if (view.equals(notiSettingLayout))
			{
				NotificationSettingsFragment notificationSettingFragment = new NotificationSettingsFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				this.openFragment(notificationSettingFragment, bundle);
			} else if (view.equals(changePassLayout))
			{
				ChangePasswordFragment changePassFragment = new ChangePasswordFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				this.openFragment(changePassFragment, bundle);
			} else if (view.equals(logoutLayout))
			{
				this.showConfirmDialog("logoutUser", R.string.text_confirm_logout, "");
			} else if (view.equals(likedPostsLayout))
			{
				FeedListFragment feedFragment = new FeedListFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				// Unlike the other sub-screens, the feed screen gets two extra arguments besides
				// the container id.
				bundle.putBoolean("LIKE_LIST", true);
				bundle.putString("Header", "You've Liked");
				this.openFragment(feedFragment, bundle);
			} else if (view.equals(privacyPolicyLayout))
			{
				PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				this.openFragment(privacyPolicyFragment, bundle);
			} else if (view.equals(termsLayout))
			{
				TermsOfServicesFragment termsFragment = new TermsOfServicesFragment();
				// Pass the arguments to fragment
				Bundle bundle = new Bundle();
				this.openFragment(termsFragment, bundle);
			} else if (view.equals(setPrivacyLayout))
			{
				// The toggle reads the saved value rather than the icon: "0" turns privacy on, and
				// anything else turns it off.
				if (PrefsHelper.getPrivacy(getActivity()).trim().equals("0"))
					setPrivacyOn();
				else
					setPrivacyOff();
			} else if (view.equals(disableLayout))
			{
				// Only disable passes disableTag; logout and delete pass an empty tag, so
				// AccountActionTask saves the disabled flag as 0 for them.
				this.showConfirmDialog("disableAccount", R.string.text_confirm_disable_account, this.disableTag);
			} else if (view.equals(deleteLayout))
			{
				this.showConfirmDialog("deleteAccount", R.string.text_confirm_delete_account, "");
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
