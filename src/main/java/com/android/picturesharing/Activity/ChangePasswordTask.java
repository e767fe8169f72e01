/*
 * Sends the old and new password for the saved user id off the main thread and reports the result
 * on the fragment. The fields are read from the fragment in onPreExecute on the UI thread, and the
 * POST runs in doInBackground, which stores its JSON in response. showResult dismisses the dialog,
 * parses the reply and either clears the three fields or shows a failure toast.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class ChangePasswordTask extends AsyncTask
{
  final ChangePasswordFragment fragment;
  JSONObject response=null;
  JSONObject requestParams=new JSONObject();
  LoadingDialog progressDialog;

  ChangePasswordTask(ChangePasswordFragment fragment)
  {
    this.fragment=fragment;
    this.progressDialog=new LoadingDialog(fragment.getActivity(),R.string.message_processing,false);
  }

  protected String loadInBackground(String... params) {
    try {
      JsonHttpClient client = new JsonHttpClient();
      response = client.postJson("https://ads.service.example/api/Values/changePassword",requestParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Nothing is passed on here; showResult reads the response field instead.
    return null;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadInBackground((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    showResult((String) result);
  }

  protected void showResult(String result) {
    super.onPostExecute(result);
    try {
      progressDialog.dismiss();
      // A null response from a failed request only dismisses the dialog; no toast is shown.
      if(response!=null)
      {
        UserParser parser=new UserParser();
        parser.parseFeedStatus(response);

        // the parser reports success through a static flag
        if(UserParser.feedStatusLoaded)
        {
          // Clear the flag so the next parse does not inherit this success.
          UserParser.feedStatusLoaded = false;;
          // Emptied fields are the only sign of success the user gets.
          fragment. currentPassword.setText("");
          fragment.newPassword.setText("");
          fragment. confirmPassword.setText("");


        }

        else
        {
          MessageUtil.showToast(fragment.getActivity(), R.string.text_change_password_failed);
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();

    try
    {

      requestParams.put("userId", PrefsHelper.getSavedUserId(fragment.getActivity()));
      // Trimmed values are sent, matching the trimmed checks in submitChange, so leading or
      // trailing spaces never reach the request.
      requestParams.put("oldPassword",fragment.currentPassword.getText().toString().trim());
      requestParams.put("newPassword",fragment.newPassword.getText().toString().trim());

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
