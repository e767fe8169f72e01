/*
 * Shows a grid of feed items and lets the user open search or reload the feed. Views are bound in
 * onCreateView, and then onResume reads the arguments. In map view it shows a list of ExploreItem
 * passed in those arguments; in any other mode it starts an ExploreFeedTask that fills the grid
 * once the server replies. Both paths end in a FeedGridAdapter built from parallel lists of feed
 * ids and types plus containerId, the id of the layout that later fragment transactions replace.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.ViewMode;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.FeedGridAdapter;
import com.android.picturesharing.model.ExploreItem;
import com.macktrack.R;

import java.util.ArrayList;

public class ExploreFragment
extends Fragment
implements View.OnClickListener {
    /**
     * Package-visible so ExploreFeedTask can set the adapter on the grid and read the container id
     * directly.
     */
    GridView exploreGrid;
    FeedGridAdapter exploreAdapter;
    int containerId;

    private RelativeLayout searchLayout;
    private RelativeLayout loadMoreLayout;
    private RelativeLayout searchWindowLayout;
    private TextView headerText;


    private void bindClickListeners() {
        try {
            this.searchLayout.setOnClickListener(this);
            this.loadMoreLayout.setOnClickListener(this);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Only warns with a toast when there is no network; callers still start their request
     * afterwards.
     */
    private void checkInternetAvailable() {
        try {
            if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
                MessageUtil.showToast(this.getActivity(), R.string.text_internet_notavailable);
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    private void bindViews(View view) {
        try {
            this.exploreGrid = (GridView)view.findViewById(R.id.gridExplore);
            this.searchLayout = (RelativeLayout)view.findViewById(R.id.rlSearch);
            this.loadMoreLayout = (RelativeLayout)view.findViewById(R.id.rlLoadMore);
            this.searchWindowLayout = (RelativeLayout) view.findViewById(R.id.rlSearchWindow);
            headerText = (TextView) view.findViewById(R.id.header);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Builds two lists that line up by index, so an item with id " 12 " and type 3 gives "12" at
     * the same position as "3". A null list throws inside the try and leaves the grid unchanged.
     */
    private void showFeed(ArrayList<ExploreItem> listData) {
        try {
            ArrayList<String> feedIds = new ArrayList<String>();
            ArrayList<String> feedTypes = new ArrayList<String>();
            for (int i = 0; i < listData.size(); ++i) {
                feedIds.add(listData.get(i).getFeedId().trim());
                feedTypes.add(String.valueOf(listData.get(i).getFeedType()));
            }
            this.exploreAdapter = new FeedGridAdapter(this.getActivity(), this.getActivity(), feedIds, feedTypes, this.containerId);
            this.exploreGrid.setAdapter(this.exploreAdapter);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_explore, viewGroup, false);
        try {
            this.bindViews(view);
            this.bindClickListeners();
            return view;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return view;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this fragment rebuilds the grid. The arguments
        // must be set and must carry CONTAINER and isFrom.
        ArrayList<ExploreItem> mapFeeds = new ArrayList<>();
        Bundle bundle = getArguments();
        containerId = bundle.getInt("CONTAINER");
        ViewMode viewMode = (ViewMode) bundle.getSerializable("isFrom");

        // In map mode the load-more control, the search window and the server fetch are skipped,
        // and the grid shows only the passed MapFeed list.
        if(viewMode == ViewMode.MAPVIEW) {
            this.loadMoreLayout.setVisibility(View.GONE);
            headerText.setText("Map Feeds");
            searchWindowLayout.setVisibility(View.GONE);
            mapFeeds = (ArrayList<ExploreItem>)bundle.getSerializable("MapFeed");
            showFeed(mapFeeds);

        } else {
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.checkInternetAvailable();
            new ExploreFeedTask(this).execute(new String[0]);
        }

        super.onResume();
    }

    @Override
    public void onClick(View view) {
        try {
            // Opens SearchFragment in the same container and hands on the container id so it can
            // navigate further. The swap goes on the back stack so Back returns here.
            if (view.equals(this.searchLayout)) {
                SearchFragment searchFragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("CONTAINER", containerId);
                searchFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
                fragmentTransaction.replace(containerId, searchFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                return;
            }
            // Sends the same request again with only loginUserId, and the result replaces the
            // whole adapter rather than adding to it.
            if (view.equals(this.loadMoreLayout)) {
                this.checkInternetAvailable();
                new ExploreFeedTask(this).execute(new String[0]);
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
