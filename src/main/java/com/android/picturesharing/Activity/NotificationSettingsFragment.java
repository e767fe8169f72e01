/*
 * Lets the user pick Off, Follow or Everyone for three notification kinds: likes, comments and
 * photos of you. Each pick is stored as the code "0", "1" or "2" and shown by changing the check
 * images. Likes and comments are kept in package fields, read from preferences when the view is
 * created and changed on tap. SaveSettingsTask later sends them to the server when
 * BackStackListener sees one back-stack entry left. The photo-you choice is never held in a field:
 * it is written straight to preferences, and its icons are read back from there.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

public class NotificationSettingsFragment extends Fragment implements
		View.OnClickListener {

	private RelativeLayout likesOffLayout;
	private RelativeLayout likesFollowLayout;
	private RelativeLayout likesEveryoneLayout;

	private RelativeLayout commentsOffLayout;
	private RelativeLayout commentsFollowLayout;
	private RelativeLayout commentsEveryoneLayout;

	private RelativeLayout photoYouOffLayout;
	private RelativeLayout photoYouFollowLayout;
	private RelativeLayout photoYouEveryoneLayout;

	private ImageView likesOffCheck;
	private ImageView likesFollowCheck;
	private ImageView likesEveryoneCheck;

	private ImageView commentsOffCheck;
	private ImageView commentsFollowCheck;
	private ImageView commentsEveryoneCheck;

	private ImageView photoYouOffCheck;
	private ImageView photoYouFollowCheck;
	private ImageView photoYouEveryoneCheck;

	/**
	 * These hold the trimmed code "0", "1" or "2" and are read directly by SaveSettingsTask when
	 * it builds the request.
	 */
	String likesSetting;
	String commentsSetting;

	/**
	 * The labels exist only to map a tapped row to a code inside this class, so their exact text,
	 * including "Follaw", matters only in that they match one another.
	 */
	private String OPTION_OFF = "Off";
	private String OPTION_FOLLOW = "Follaw";
	private String OPTION_EVERYONE = "EveryOne";

	/**
	 * The codes are compared against trimmed preference values, and the same strings go into the
	 * save request.
	 */
	private String SETTING_OFF_CODE = "0";
	private String SETTING_FOLLOW_CODE = "1";
	private String SETTING_EVERYONE_CODE = "2";

	/**
	 * Each call to onCreateView adds another BackStackListener to the fragment manager.
	 */
	private void registerBackStackListener() {
		try {

			getFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
		} catch (Exception ex) {

		}
	}

	private void bindClickListeners() {
		try {
			likesOffLayout.setOnClickListener(this);
			likesFollowLayout.setOnClickListener(this);
			likesEveryoneLayout.setOnClickListener(this);

			commentsOffLayout.setOnClickListener(this);
			commentsFollowLayout.setOnClickListener(this);
			commentsEveryoneLayout.setOnClickListener(this);

			photoYouOffLayout.setOnClickListener(this);
			photoYouFollowLayout.setOnClickListener(this);
			photoYouEveryoneLayout.setOnClickListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Exactly one of the three likes images gets the sign drawable, and the other two are cleared.
	 * For example, likesSetting "1" marks only likesFollowCheck. A code outside 0 to 2 matches no
	 * branch, so the images keep their current state.
	 */
	private void updateLikesIcons() {
		try {
			if (likesSetting.trim().equals(SETTING_OFF_CODE)) {
				likesOffCheck
						.setBackgroundResource(R.drawable.topbar_right_sign_icon);
				// Resource id 0 removes the background, so only the chosen row shows a mark.
				likesFollowCheck.setBackgroundResource(0);
				likesEveryoneCheck.setBackgroundResource(0);
			} else if (likesSetting.trim().equals(SETTING_FOLLOW_CODE)) {
				likesOffCheck.setBackgroundResource(0);
				likesFollowCheck
						.setBackgroundResource(R.drawable.topbar_right_sign_icon);
				likesEveryoneCheck.setBackgroundResource(0);
			} else if (likesSetting.trim().equals(SETTING_EVERYONE_CODE)) {
				likesOffCheck.setBackgroundResource(0);
				likesFollowCheck.setBackgroundResource(0);
				likesEveryoneCheck
						.setBackgroundResource(R.drawable.topbar_right_sign_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void updateCommentsIcons() {
		try {
			if (commentsSetting.trim().equals(SETTING_OFF_CODE)) {
				commentsOffCheck
						.setBackgroundResource(R.drawable.topbar_right_sign_icon);
				commentsFollowCheck.setBackgroundResource(0);
				commentsEveryoneCheck.setBackgroundResource(0);
			} else if (commentsSetting.trim().equals(SETTING_FOLLOW_CODE)) {
				commentsOffCheck.setBackgroundResource(0);
				commentsFollowCheck
						.setBackgroundResource(R.drawable.topbar_right_sign_icon);
				commentsEveryoneCheck.setBackgroundResource(0);
			} else if (commentsSetting.trim().equals(SETTING_EVERYONE_CODE)) {
				commentsOffCheck.setBackgroundResource(0);
				commentsFollowCheck.setBackgroundResource(0);
				commentsEveryoneCheck
						.setBackgroundResource(R.drawable.topbar_right_sign_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The value is read again from preferences in each branch, so it always reflects the latest
	 * setPhotoYouNoti call. Unlike likes and comments, every row gets either the check or the
	 * uncheck drawable.
	 */
	private void updatePhotoYouIcons() {
		try {
			if (PrefsHelper.getPhotoYouNoti(this.getActivity()).trim()
					.equals(SETTING_OFF_CODE)) {
				photoYouOffCheck.setBackgroundResource(R.drawable.add_to_map_check_icon);
				photoYouFollowCheck.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
				photoYouEveryoneCheck.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			} else if (PrefsHelper.getPhotoYouNoti(this.getActivity()).trim()
					.equals(SETTING_FOLLOW_CODE)) {
				photoYouOffCheck.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
				photoYouFollowCheck
						.setBackgroundResource(R.drawable.add_to_map_check_icon);
				photoYouEveryoneCheck.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			} else if (PrefsHelper.getPhotoYouNoti(this.getActivity()).trim()
					.equals(SETTING_EVERYONE_CODE)) {
				photoYouOffCheck.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
				photoYouFollowCheck.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
				photoYouEveryoneCheck
						.setBackgroundResource(R.drawable.add_to_map_check_icon);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only shows a toast; BackStackListener starts the save afterwards whether or not a network is
	 * available.
	 */
	final void warnIfOffline() {
		try {
			if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
				MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Must run before bindClickListeners and the icon updates, since they use these fields.
	 */
	private void bindViews(View v) {
		try {
			likesOffLayout = (RelativeLayout) v.findViewById(R.id.btnOffLikes);
			likesFollowLayout = (RelativeLayout) v
					.findViewById(R.id.btnFollowLikes);
			likesEveryoneLayout = (RelativeLayout) v
					.findViewById(R.id.btnEveryOneLikes);

			commentsOffLayout = (RelativeLayout) v
					.findViewById(R.id.btnOffComments);
			commentsFollowLayout = (RelativeLayout) v
					.findViewById(R.id.btnFollowComments);
			commentsEveryoneLayout = (RelativeLayout) v
					.findViewById(R.id.btnEveryOneComments);

			photoYouOffLayout = (RelativeLayout) v
					.findViewById(R.id.btnOffPhotoYou);
			photoYouFollowLayout = (RelativeLayout) v
					.findViewById(R.id.btnFollowPhotoYou);
			photoYouEveryoneLayout = (RelativeLayout) v
					.findViewById(R.id.btnEveryOnePhotoYou);

			likesOffCheck = (ImageView) v.findViewById(R.id.imageOffLikes);
			likesFollowCheck = (ImageView) v
					.findViewById(R.id.imageFollowLikes);
			likesEveryoneCheck = (ImageView) v
					.findViewById(R.id.imageEveryOneLikes);

			commentsOffCheck = (ImageView) v
					.findViewById(R.id.imageOffComments);
			commentsFollowCheck = (ImageView) v
					.findViewById(R.id.imageFollowComments);
			commentsEveryoneCheck = (ImageView) v
					.findViewById(R.id.imageEveryOneComments);

			photoYouOffCheck = (ImageView) v
					.findViewById(R.id.imageOffPhotoYou);
			photoYouFollowCheck = (ImageView) v
					.findViewById(R.id.imageFollowPhotoYou);
			photoYouEveryoneCheck = (ImageView) v
					.findViewById(R.id.imageEveryOnePhotoYou);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps a label to its code and refreshes the icons. For example, OPTION_FOLLOW sets
	 * likesSetting to "1" and marks the follow row. An unknown label leaves the setting and the
	 * icons unchanged. The new value is only saved to the server later, by SaveSettingsTask.
	 */
	private void setLikesOption(String status) {
		try {
			if (status.equals(OPTION_OFF)) {
				likesSetting = SETTING_OFF_CODE;
				updateLikesIcons();
			} else if (status.equals(OPTION_FOLLOW)) {
				likesSetting = SETTING_FOLLOW_CODE;
				updateLikesIcons();
			} else if (status.equals(OPTION_EVERYONE)) {
				likesSetting = SETTING_EVERYONE_CODE;
				updateLikesIcons();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setCommentsOption(String status) {
		try {
			if (status.equals(OPTION_OFF)) {
				commentsSetting = SETTING_OFF_CODE;
				updateCommentsIcons();
			} else if (status.equals(OPTION_FOLLOW)) {
				commentsSetting = SETTING_FOLLOW_CODE;
				updateCommentsIcons();
			} else if (status.equals(OPTION_EVERYONE)) {
				commentsSetting = SETTING_EVERYONE_CODE;
				updateCommentsIcons();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike the other two options, this writes the code to preferences at once and does not send
	 * it to the server.
	 */
	private void setPhotoYouOption(String status) {
		try {
			if (status.equals(OPTION_OFF)) {
				PrefsHelper.setPhotoYouNoti(this.getActivity(), SETTING_OFF_CODE);
				updatePhotoYouIcons();
			} else if (status.equals(OPTION_FOLLOW)) {
				PrefsHelper.setPhotoYouNoti(this.getActivity(), SETTING_FOLLOW_CODE);
				updatePhotoYouIcons();
			} else if (status.equals(OPTION_EVERYONE)) {
				PrefsHelper.setPhotoYouNoti(this.getActivity(), SETTING_EVERYONE_CODE);
				updatePhotoYouIcons();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.activity_notification_setting,
				container, false);
		try {

			// The settings must be loaded before the icon updates below, which compare these
			// fields against the codes.
			likesSetting = PrefsHelper.getLikeNoti(this.getActivity()).trim();
			commentsSetting = PrefsHelper.getCommentNoti(this.getActivity()).trim();

			bindViews(v);
			bindClickListeners();
			updateLikesIcons();
			updateCommentsIcons();
			updatePhotoYouIcons();
			// Registered last, so a failure in any earlier step skips it: the catch block below
			// ends the try.
			registerBackStackListener();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		try {
			// Rows are matched by comparing the tapped view with the bound layouts; a view that
			// matches none does nothing.
			if (v.equals(likesOffLayout)) {
				setLikesOption(OPTION_OFF);
			} else if (v.equals(likesFollowLayout)) {
				setLikesOption(OPTION_FOLLOW);
			} else if (v.equals(likesEveryoneLayout)) {
				setLikesOption(OPTION_EVERYONE);
			} else if (v.equals(commentsOffLayout)) {
				setCommentsOption(OPTION_OFF);
			} else if (v.equals(commentsFollowLayout)) {
				setCommentsOption(OPTION_FOLLOW);
			} else if (v.equals(commentsEveryoneLayout)) {
				setCommentsOption(OPTION_EVERYONE);
			} else if (v.equals(photoYouOffLayout)) {
				setPhotoYouOption(OPTION_OFF);
			} else if (v.equals(photoYouFollowLayout)) {
				setPhotoYouOption(OPTION_FOLLOW);
			} else if (v.equals(photoYouEveryoneLayout)) {
				setPhotoYouOption(OPTION_EVERYONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
