/*
 * Posts the saved user id to the block-list endpoint off the main thread and fills the fragment's
 * list from the reply. onPreExecute builds the request on the UI thread, and doInBackground stores
 * the raw JSON in the response field and returns null. onPostExecute hands off to showResult,
 * which dismisses the dialog, parses the reply and updates the fragment's views.
 */
package com.android.picturesharing.Activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.picturesharing.AppTask.LoadingDialog;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.BlockListAdapter;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import java.util.ArrayList;

import org.json.JSONObject;

class BlockUserLoadTask extends AsyncTask
{
  final BlockUserListFragment fragment;
  JSONObject response=null;
  JSONObject requestParams=new JSONObject();
  LoadingDialog progressDialog;

  BlockUserLoadTask(BlockUserListFragment fragment)
  {
    this.fragment=fragment;
    this.progressDialog=new LoadingDialog(fragment.getActivity(),R.string.message_processing,false);
  }

  /**
   * Runs on the worker thread; a failed request leaves response null, which showResult treats as a
   * reason to change nothing.
   */
  protected String loadInBackground(String... params) {
    try {
      JsonHttpClient client = new JsonHttpClient();
      response = client.postJson("https://ads.service.example/api/Values/blockUserList",requestParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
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
      // A null response leaves the no-data panel set up by initViews in place.
      if(response!=null)
      {
        ApiResponseParser parser=new ApiResponseParser();
        UserList blockUsers=parser.parseFollowerList(response);

        // the parser reports success through a static flag
        if(ApiResponseParser.followerListParsed)
        {
          // Reset right after reading so a later parse starts from false instead of seeing this
          // success.
          ApiResponseParser.followerListParsed = false;
          fragment.noDataLayout.setVisibility(View.GONE);
          fragment.listView.setVisibility(View.VISIBLE);
          // Ids and names come from the same UserList; only the names go to the adapter, while the
          // ids stay on the fragment.
          fragment.blockedUsers=blockUsers.getUserIds();
          ArrayList userNames=blockUsers.getUserNames();
          BlockListAdapter blockListAdapter = new BlockListAdapter(fragment.getActivity(), userNames);
          fragment.listView.setAdapter(blockListAdapter);

        }
        // Runs whether or not parsing succeeded. A failed parse leaves blockedUsers at its earlier
        // value, so an untouched empty list brings the no-data panel back.
        if(fragment.blockedUsers.size()==0)
        {
           fragment.noDataLayout.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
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
      // Filled here rather than in the constructor because onPreExecute runs on the UI thread just
      // before the background step reads requestParams.
      requestParams.put("loginUserId", PrefsHelper.getSavedUserId(fragment.getActivity()));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
