/*
 * Toggles whether the logged-in user blocks the user shown in an OtherProfileFragment, with the
 * network call on a background thread. onPreExecute builds the request body from the fragment's
 * current isBlocked flag. doInBackground posts that body and keeps the JSON reply in a field.
 * onPostExecute parses the reply and updates both isBlocked and the block icon. The fragment is
 * only touched on the UI thread, before and after the request.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.model.TextValue;
import com.android.picturesharing.parser.UserParser;
import com.macktrack.R;

import org.json.JSONObject;

class BlockUserTask extends AsyncTask {

    final OtherProfileFragment activity;
    JSONObject response = null;
    /**
     * Filled in onPreExecute and sent unchanged by sendRequest; each task instance carries one
     * request, since an AsyncTask can be executed only once.
     */
    JSONObject requestBody = new JSONObject();
    LoadingDialog progressDialog;

    BlockUserTask(OtherProfileFragment fragment) {
        activity = fragment;
        progressDialog = new LoadingDialog(activity.getActivity(), R.string.message_processing, false);
    }

    /**
     * Always returns null; the outcome travels through the response field, which stays null if the
     * post throws.
     */
    protected String sendRequest(String... args) {
        try {
            final String requestUrl = "http://api.example/api/Values/blockUser";
            response = new JsonHttpClient().postJson(requestUrl, requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            if (response != null) {
                TextValue blockStatus = new UserParser().parseBlockStatus(response);
                // The parser reports success through a static flag, which is reset here so the
                // next parse starts from false.
                if (UserParser.blockStatusLoaded) {
                    UserParser.blockStatusLoaded = false;
                    try {
                        // A reply of "1" means the user is now blocked, so the icon switches to
                        // the unblock image; any other text counts as unblocked.
                        if (blockStatus.getText().trim().equals("1")) {
                            activity.isBlocked = true;
                            activity.blockIcon.setBackgroundResource(R.drawable.unblock_icon);
                        } else {
                            activity.isBlocked = false;
                            activity.blockIcon.setBackgroundResource(R.drawable.block_icon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return sendRequest((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            requestBody.put("loginUserId", PrefsHelper.getSavedUserId(activity.getActivity()));
            requestBody.put("userId", activity.userId);
            // Asks for the opposite of the current state: a blocked user (true) sends "0" and an
            // unblocked user sends "1".
            if (activity.isBlocked) {
                requestBody.put("blockStatus", "0");
            } else {
                requestBody.put("blockStatus", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
