/*
 * Shows the logged-in user's blocked users. The view opens with the no-data panel shown and the
 * list hidden. A BlockUserLoadTask started from onCreateView then fetches the list and swaps the
 * panel for a filled list. The listView, noDataLayout and blockedUsers fields are package-private
 * because the task writes to them directly once its request completes.
 */
package com.android.picturesharing.Activity;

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
import com.macktrack.R;

import java.util.ArrayList;

public class BlockUserListFragment extends Fragment {
    ListView listView;
    RelativeLayout noDataLayout;

    /**
     * Ids of blocked users. The task replaces this with the parsed ids, and an empty list is what
     * makes the task show the no-data panel again.
     */
    ArrayList blockedUsers=new ArrayList();

    private void checkInternet() {
        try {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews(View v) {
        try {
            listView = (ListView)v.findViewById(R.id.lvBlockUser);


            noDataLayout = (RelativeLayout) v.findViewById(R.id.rlNoData);
            TextView tvNoData = (TextView) v.findViewById(R.id.txtNoData);

            // Start in the empty state so only the message shows until the task reports a
            // non-empty list.
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tvNoData.setText(R.string.text_no_blocked_users_available);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_block_user_list, container, false);
        try {
            initViews(view);
            checkInternet();
            // The network check above only warns; this task is started whether or not a network is
            // available.
            new BlockUserLoadTask(this).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
