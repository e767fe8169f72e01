/*
 * Posts the saved user's id and the new profile image value as JSON, then refreshes the picture
 * shown across the app. onPreExecute builds the loading dialog and the request, and doInBackground
 * posts it and stores the response in a field. onPostExecute dismisses the dialog and parses the
 * status. When the parser sets eventStatusLoaded, the app files and cache are cleared, the profile
 * thumbnail is reloaded, and the feed adapters of several fragments are told to redraw.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class UpdateProfilePictureTask extends AsyncTask {
	String profileImage;
	JSONObject response = null;
	JSONObject request = new JSONObject();
	com.android.picturesharing.AppTask.LoadingDialog loadingDialog;
	final MyProfileFragment fragment;
	public UpdateProfilePictureTask(MyProfileFragment fragment, String profileImage) {
		this.fragment = fragment;
		this.profileImage = profileImage;
	}

	/**
	 * Runs on the worker thread. The reply goes into the response field, not the return value, so
	 * this always returns null and handleResponse reads the field.
	 */
	protected String sendRequest(String... params) {
		try {
			response = new JsonHttpClient().postJson("http://ads.photoapp.example/api/Values/updateProfilePicture", request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleResponse(String result) {
		super.onPostExecute(result);
		try {
			// Dismissed first so the dialog closes even when no response arrived.
			loadingDialog.dismiss();
			if(response==null) return;
			new UserParser().parseEventStatus(response);
			if(UserParser.eventStatusLoaded)
			{
				// The static flag is reset so the next parse starts from false.
				UserParser.eventStatusLoaded = false;
				
				try{
				com.android.picturesharing.AppTask.AppUtils.clearAppFiles(fragment.getActivity());
				com.android.picturesharing.AppTask.AppUtils.clearCache(fragment.getActivity());
				// The thumbnail URL is built from the saved user id; the view is tagged with that
				// URL and then loaded with it.
				String urlString = "http://ads.photoapp.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim()
						+ PrefsHelper.getSavedUserId(fragment.getActivity()) + ".png";
				fragment.userImageView.setTag(urlString);
				fragment.imageLoader.displayImage(urlString,
						fragment.userImageView, 100, false);
				MyProfileFragment.feedAdapter.notifyDataSetChanged();
				}catch (Exception e) {
					e.printStackTrace();
					// If updating the profile view fails, the other adapters are not refreshed.
					return;
				}
				// Each refresh is wrapped on its own, so a null static adapter in one fragment
				// doesn't stop the rest.
				try{
					FeedFragment.feedAdapter.notifyDataSetChanged();
				}catch (Exception e) {
					e.printStackTrace();
				}
				try{
					FeedListFragment.feedAdapter.notifyDataSetChanged();
				}catch (Exception e) {
					e.printStackTrace();
				}
				try{
					MyProfileFragment.feedAdapter.notifyDataSetChanged();
				}catch (Exception e) {
					e.printStackTrace();
				}
				try{
					OtherProfileFragment.feedAdapter.notifyDataSetChanged();
				}catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			loadingDialog = new com.android.picturesharing.AppTask.LoadingDialog(fragment.getActivity(),
					R.string.message_processing, false);
			// The request is filled here on the main thread, before doInBackground sends it.
			request.put("loginUserId", PrefsHelper.getSavedUserId(fragment.getActivity()));
			request.put("profileImage", profileImage.trim());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
