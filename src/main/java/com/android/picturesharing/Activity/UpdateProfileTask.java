/*
 * Sends the edited profile from EditProfileFragment to the server and saves the returned profile
 * locally. onPreExecute creates the loading dialog on the UI thread. It then copies the user id,
 * the trimmed full name, status and website, and the gender value into the request body.
 * doInBackground posts that body and keeps the reply. onPostExecute parses the reply and, when the
 * parser reports success, stores the profile fields through PrefsHelper.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.model.UserProfile;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class UpdateProfileTask
extends AsyncTask {
    final EditProfileFragment profileFragment;
    LoadingDialog progressDialog;
    /**
     * Left null when the post throws, which applyResult reports as a failed update.
     */
    JSONObject response = null;
    JSONObject params = new JSONObject();

    UpdateProfileTask(EditProfileFragment editProfileFragment) {
        this.profileFragment = editProfileFragment;
    }

    protected void applyResult(String result) {
        super.onPostExecute(result);
        try {
            // Dismissed in its own try so that a failure here, such as a dialog that was never
            // created, does not stop the result from being handled.
            this.progressDialog.dismiss();
        }
        catch (Exception exception) {}
        try {
            if (this.response != null) {
                UserProfile profile = new UserParser().parseCurrentUser(this.response);
                // Success is signalled by a shared static flag, which is cleared after use so the
                // next result needs a fresh parse to set it.
                if (UserParser.userLoaded) {
                    UserParser.userLoaded = false;
                    try {
                        PrefsHelper.setProfile(this.profileFragment.getActivity(), profile.getUserName(), profile.getFullName(), profile.getEmail(), profile.getPhoneNumber(), profile.getWebsite(), profile.getUserStatus(), profile.getGender());
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return;
                }
            } else {
                MessageUtil.showToast(this.profileFragment.getActivity(), R.string.text_update_profile_failed);
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    protected String postRequest(String ... args) {
        try {
            this.response = new JsonHttpClient().postJson("https://ads.photoapp.example/api/Values/addEditUserAccount", this.params);
            return null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return this.postRequest((String[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.applyResult((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            this.progressDialog = new LoadingDialog(this.profileFragment.getActivity(), R.string.message_processing, false);
            // Each text field is trimmed of surrounding spaces, so " hello " is sent as "hello".
            // If any read throws, the keys after it are left out of the body.
            this.params.put("userId", PrefsHelper.getSavedUserId(this.profileFragment.getActivity()));
            this.params.put("fullName", this.profileFragment.fullNameField.getText().toString().trim());
            this.params.put("userStatus", this.profileFragment.statusField.getText().toString().trim());
            this.params.put("website", this.profileFragment.websiteField.getText().toString().trim());
            this.params.put("gender", this.profileFragment.genderValue);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
