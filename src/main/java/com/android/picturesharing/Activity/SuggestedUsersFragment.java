/*
 * Screen for suggested users, built on the same layout as the contacts list. onCreateView reads
 * the container id and binds the views with the no-data panel showing. It then sets the header and
 * starts SuggestedUsersTask with this fragment. The network check only shows a toast when offline,
 * and the task is started either way.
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

public class SuggestedUsersFragment extends Fragment {

    /*
      - This component is intended to show a list of users suggested for the user.
     */

    ListView usersList;
    private TextView header;
    /**
     * usersList, containerId and noDataLayout are package-private, so other classes in this
     * package can read and change them.
     */
    int containerId;

    RelativeLayout noDataLayout;

    /**
     * When no arguments were set, getArguments returns null; the exception is caught and
     * containerId stays 0.
     */
    private void readContainerArgument(){
        try{
            Bundle b = getArguments();
            containerId = b.getInt("CONTAINER");
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    private void loadSuggestedUsers(){
        try{
            header.setText(getActivity().getString(com.macktrack.R.string.title_suggested_users));
                    // checkInternet only informs the user and returns normally, so the task below
                    // is started even without a network.
                    checkInternet();
                    new SuggestedUsersTask(this).execute();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void checkInternet(){
        try{
            // When NetworkUtil reports no network, the toast uses the shared "not available"
            // string resource.
            if(!NetworkUtil.isNetworkAvailable(getActivity())){
                MessageUtil.showToast(getActivity(), com.macktrack.R.string.text_internet_notavailable);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void bindViews(View v){
        try{
            usersList = (ListView) v.findViewById(com.macktrack.R.id.lvFollowers);
            header = (TextView) v.findViewById(com.macktrack.R.id.header);
            noDataLayout = (RelativeLayout) v.findViewById(com.macktrack.R.id.rlNoData);
            TextView txtNoData = (TextView) v.findViewById(com.macktrack.R.id.txtNoData);
            txtNoData.setText(com.macktrack.R.string.text_no_users_found);

            // Starts with the list hidden and the no-data panel shown; this class does not switch
            // them afterwards.
            usersList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        // Reuses the contacts list layout, so the view ids below are the same ones
        // ContactListFragment binds.
        View v = inflater.inflate(com.macktrack.R.layout.activity_followers_list, container, false);

        try{
                readContainerArgument();

                bindViews(v);

                loadSuggestedUsers();
            
        }catch(Exception e){
            e.printStackTrace();
        }

        return  v;
    }
}
