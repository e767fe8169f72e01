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
    final EditProfileFragment profileActivity;
    LoadingDialog progressDialog;
    JSONObject response = null;
    JSONObject params = new JSONObject();

    UpdateProfileTask(EditProfileFragment editProfileFragment) {
        this.profileActivity = editProfileFragment;
    }

    protected void applyResult(String object) {
        super.onPostExecute(object);
        try {
            this.progressDialog.dismiss();
        }
        catch (Exception exception) {}
        try {
            if (this.response != null) {
                UserProfile profile = new UserParser().parseCurrentUser(this.response);
                if (UserParser.userLoaded) {
                    UserParser.userLoaded = false;
                    try {
                        PrefsHelper.setProfile(this.profileActivity.getActivity(), profile.getText2(), profile.getText8(), profile.getText7(), profile.getText6(), profile.getText9(), profile.getText10(), profile.getText11());
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return;
                }
            } else {
                MessageUtil.showToast(this.profileActivity.getActivity(), R.string.text_update_profile_failed);
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    protected String postRequest(String ... object) {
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
    protected Object doInBackground(Object[] arrobject) {
        return this.postRequest((String[])arrobject);
    }

    @Override
    protected void onPostExecute(Object object) {
        this.applyResult((String)object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            this.progressDialog = new LoadingDialog(this.profileActivity.getActivity(), R.string.message_processing, false);
            this.params.put("userId", PrefsHelper.getSavedUserId(this.profileActivity.getActivity()));
            this.params.put("fullName", this.profileActivity.fullNameField.getText().toString().trim());
            this.params.put("userStatus", this.profileActivity.statusField.getText().toString().trim());
            this.params.put("website", this.profileActivity.websiteField.getText().toString().trim());
            this.params.put("gender", this.profileActivity.genderValue);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
