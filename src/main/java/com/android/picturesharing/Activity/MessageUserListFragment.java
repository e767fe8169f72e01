/*
 * Lists users to message. onCreateView binds the views, shows the no-data state, warns when
 * offline and starts a MessageUserListTask, which fills userIds and sets the adapter when the
 * reply is parsed. While resumed, the fragment registers a MessageReceiver for a broadcast action,
 * and it unregisters it on pause and on destroy.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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
import com.android.picturesharing.adapters.MessageUsersAdapter;
import com.macktrack.R;

import java.util.ArrayList;

public class MessageUserListFragment extends Fragment {
    public static MessageUsersAdapter messageUserAdapter;
    ListView userList;
    RelativeLayout noDataLayout;
    /**
     * Kept across resumes, so each onResume adds the same action to the filter again.
     */
    private IntentFilter filter = new IntentFilter();
    /**
     * Starts empty, so if the task never replaces it the no-data state remains shown.
     */
    ArrayList<String> userIds = new ArrayList<String>();
    private BroadcastReceiver receiver = new MessageReceiver(this);

    private void checkNetwork() {
        try {
            if (!NetworkUtil.isConnected(getActivity())) {
                MessageUtil.showToast(getActivity(),
                        R.string.text_internet_notavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        try {
            userList = (ListView) view.findViewById(R.id.lvMessageUser);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.rlNoData);
            TextView noData = (TextView) view.findViewById(R.id.txtNoData);
            // The no-data state shows until the task has a parsed, non-empty list.
            noDataLayout.setVisibility(View.VISIBLE);
            userList.setVisibility(View.GONE);
            noData.setText(R.string.text_no_users_available);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = (inflater.inflate(R.layout.activity_message_user_list,
                container, false));
        try {
            bindViews(view);
            checkNetwork();
            // Started on every onCreateView, so a recreated view fetches the list again.
            new MessageUserListTask(MessageUserListFragment.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        filter.addAction("com.google.android.c2dm.intent.RECEIVE");
        // Only senders that hold the given permission can deliver to this receiver.
        getActivity().registerReceiver(receiver, filter,
                "com.google.android.c2dm.permission.SEND", null);
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Called on both pause and destroy, so the second call can fail; the empty catch
            // ignores that.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            // The receiver may already be unregistered.
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            // The receiver may already be unregistered.
        }
        super.onDestroy();
    }
}
