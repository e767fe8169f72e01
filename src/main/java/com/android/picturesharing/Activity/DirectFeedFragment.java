/*
 * Shows a paged feed of direct posts held in nine parallel lists, one per field, that the adapter
 * receives together and that must keep the same length and order. loadFeed starts a ValueLoadTask
 * whose reply goes to DirectFeedResponseListener. The listener parses it into result and, by the
 * mode the request was started with, calls showInitialFeed, appendItems or prependItems.
 * DirectFeedScrollListener asks for the next page when the last row shows and hasMore is set,
 * while DirectFeedReceiver pushes single new posts to the top through addNewFeed while the
 * fragment is resumed. lastItemId is the paging cursor they all share.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.DirectFeedAdapter;
import com.android.picturesharing.tasks.ValueLoadTask;
import com.android.picturesharing.model.DirectFeedList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.macktrack.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DirectFeedFragment  extends Fragment implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout loadMoreLayout;
    private RelativeLayout noDataLayout;

    /**
     * Static, so every instance of this fragment shares it. It holds the feed id of the bottom row
     * and is sent as the cursor for the next page, or "0" when the feed is empty.
     */
    static String lastItemId;
    /**
     * Modes are passed to the task and come back to the listener, which compares them with equals
     * to pick how the page is merged.
     */
    static String MODE_INITIAL="INITIAL";
    static String MODE_LOAD_MORE="LOADMORE";
    static String MODE_REFRESH="REFRESH";

    /**
     * Parallel lists: index i of each one belongs to the same post, so every insert or removal
     * must touch all nine at the same index.
     */
    private ArrayList feedIds;
    private ArrayList captions;
    private ArrayList statuses;
    private ArrayList colorCodes;
    private ArrayList feedTypes;
    ArrayList userIds;
    private ArrayList userNames;
    private ArrayList uploadTimes;
    private ArrayList userLists;
    private DirectFeedAdapter adapter;
    /**
     * parser and result are set by DirectFeedResponseListener before it calls one of the merge
     * methods, and those methods read result.
     */
    ApiResponseParser parser=null;
    DirectFeedList result=null;
    /**
     * Gate for scroll paging: the scroll listener clears it when it starts a request, and the
     * merge methods set it again.
     */
    boolean hasMore=false;
    /**
     * Passed on to DirectFeedAdapter; it stays 0 when no CONTAINER argument is given.
     */
    private int containerId;
    private IntentFilter receiverFilter=new IntentFilter();
    private BroadcastReceiver feedReceiver = new DirectFeedReceiver(this);

    private void readContainerArg() {
        try {
            this.containerId = this.getArguments().getInt("CONTAINER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoadMore() {
        try {
            loadMoreLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Needs initLists and readContainerArg to run first, so the adapter gets non-null lists and
     * the right container id.
     */
    private void setupAdapter() {
        try {
            adapter = new DirectFeedAdapter(getActivity(), getActivity(), feedIds, captions, statuses,
                    colorCodes, feedTypes, userIds, userNames, uploadTimes, userLists,containerId);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLists() {
        try {
            feedIds = new ArrayList();
            captions = new ArrayList();
            statuses = new ArrayList();
            colorCodes = new ArrayList();
            feedTypes = new ArrayList();
            userIds = new ArrayList();
            userNames = new ArrayList();
            uploadTimes = new ArrayList();
            userLists = new ArrayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears in place, so any adapter still holding these list objects also sees them empty.
     */
    private void clearLists() {
        try {
            feedIds.clear();
            captions.clear();
            statuses.clear();
            colorCodes.clear();
            feedTypes.clear();
            userIds.clear();
            userNames.clear();
            uploadTimes.clear();
            userLists.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkInternet() {
        try {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the next page at the bottom in server order and moves the cursor to the new last id.
     * For example, 15 rows plus a page of 10 gives 25 rows, and lastItemId becomes the 25th feed
     * id. An empty page leaves the rows and cursor as they were and sets hasMore false, which
     * stops further scroll loads.
     */
    final void appendItems() {
        try {
            for (int i = 0; i < result.getUserIds().size(); i++) {
                userIds.add(result.getUserIds().get(i));
                userNames.add(result.getUserNames().get(i));
                feedIds.add(result.getFeedIds().get(i));
                uploadTimes.add(result.getUploadTimes().get(i));
                feedTypes.add(result.getFeedTypes().get(i));
                statuses.add(result.getSquawkStatuses().get(i));
                colorCodes.add(result.getColorCodes().get(i));
                captions.add(result.getCaptions().get(i));
                userLists.add(result.getUserLists().get(i));
            }
            lastItemId = (String) feedIds.get(feedIds.size() - 1);
            adapter.notifyDataSetChanged();
            try {
                hasMore = result.getUserIds().size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a page above the current rows; walking the page backwards while inserting at 0 keeps
     * its order. For example, page [A, B] over [C] inserts B and then A, giving [A, B, C]. The
     * bottom row does not change, so the cursor keeps its value, and hasMore is left as it was.
     */
    final void prependItems() {
        try {
            if (result.getUserIds().size() != 0) {
                for (int i = result.getUserIds().size() - 1; i >= 0; i--) {
                    userIds.add(0, result.getUserIds().get(i));
                    userNames.add(0, result.getUserNames().get(i));
                    feedIds.add(0, result.getFeedIds().get(i));
                    uploadTimes.add(0, result.getUploadTimes().get(i));
                    feedTypes.add(0, result.getFeedTypes().get(i));
                    statuses.add(0, result.getSquawkStatuses().get(i));
                    colorCodes.add(0, result.getColorCodes().get(i));
                    captions.add(0, result.getCaptions().get(i));
                    userLists.add(0, result.getUserLists().get(i));
                }
                lastItemId = (String) feedIds.get(feedIds.size() - 1);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the whole feed with the first page. After clearLists, each field is pointed at the
     * list from result and a new adapter is built on those lists, so later appends and inserts go
     * into them. hasMore is set only for a full page: with pageSize 10, 10 posts allow scroll
     * loading and 7 do not.
     */
    final void showInitialFeed() {
        try {
            clearLists();
            if (result.getFeedIds().size() != 0) {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                feedIds = result.getFeedIds();
                captions = result.getCaptions();
                statuses = result.getSquawkStatuses();
                colorCodes = result.getColorCodes();
                feedTypes = result.getFeedTypes();
                userIds = result.getUserIds();
                userNames = result.getUserNames();
                uploadTimes = result.getUploadTimes();
                userLists = result.getUserLists();
                lastItemId = (String) feedIds.get(feedIds.size() - 1);
                Log.e("userName",userNames+"??");

                adapter = new DirectFeedAdapter(getActivity(), getActivity(), feedIds, captions, statuses,
                        colorCodes, feedTypes, userIds, userNames, uploadTimes, userLists,containerId);
                listView.setAdapter(adapter);
                try {
                    hasMore = result.getUserIds().size() >= 10;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reset the cursor so the next request starts from the beginning, and show the
                // no-data message.
                lastItemId = "0";
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void attachScrollListener() {
        try {
            listView.setOnScrollListener(new DirectFeedScrollListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Starts in the empty state; showInitialFeed swaps the panels only when a non-empty first page
     * arrives.
     */
    private void initViews(View view) {
        try {
            listView = (ListView)view.findViewById(R.id.lvDirect);
            loadMoreLayout = (RelativeLayout)view.findViewById(R.id.rlLoadMore);
            noDataLayout = (RelativeLayout)view.findViewById(R.id.rlNoData);
            TextView tvNoData = (TextView)view.findViewById(R.id.txtNoData);
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tvNoData.setText(R.string.text_feed_not_found);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts one pushed post at the top of all nine lists, taken from the intent extras. The push
     * carries no caption, so an empty one keeps the caption list aligned. lastItemId is not
     * touched because the bottom row is unchanged.
     */
    void addNewFeed(Intent intent) {
        try {
            userIds.add(0, intent.getStringExtra("uI"));
            userNames.add(0, intent.getStringExtra("uN"));
            feedIds.add(0, intent.getStringExtra("fI"));
            uploadTimes.add(0, intent.getStringExtra("cO"));
            feedTypes.add(0, intent.getStringExtra("fT"));
            statuses.add(0, intent.getStringExtra("sS"));
            colorCodes.add(0, intent.getStringExtra("cC"));
            userLists.add(0, intent.getStringExtra("uL"));
            captions.add(0,"");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the paging request and runs it through ValueLoadTask under the given mode. isBefore
     * is "0" with feedId "0" for the first page, and "1" with lastItemId for the next page.
     * pageSize is fixed at 10, the same size showInitialFeed checks when setting hasMore.
     */
    void loadFeed(String mode, String isBefore, String feedId ) {
        try {
            checkInternet();
            JSONObject requestParams = new JSONObject();
            requestParams.put("loginUserId", PrefsHelper.getSavedUserId(getActivity()));
            requestParams.put("pageSize", "10");
            requestParams.put("isBefore", isBefore);
            requestParams.put("feedId", feedId);
            ValueLoadTask task = new ValueLoadTask(getActivity(), requestParams, "getDirectFeedList", mode,
                    new DirectFeedResponseListener(this));
            task.execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_direct, container,false);
        try {
            hasMore = false;
            // Order matters here: lists and the container id before the adapter, and views before
            // the listeners and adapter that use them; the first page is requested last.
            initLists();
            readContainerArg();
            initViews(view);
            initLoadMore();
            attachScrollListener();
            setupAdapter();
            loadFeed(MODE_INITIAL, "0", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onResume() {
        try {
            // Registered only while resumed. The permission argument means only senders holding
            // that permission can deliver to this receiver. Failures are ignored.
            receiverFilter.addAction("com.google.android.c2dm.intent.RECEIVE");
            getActivity().registerReceiver(feedReceiver, receiverFilter,
                    "com.google.android.c2dm.permission.SEND", null);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            getActivity().unregisterReceiver(feedReceiver);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.equals(loadMoreLayout)) {
                // The load-more view restarts the feed from the first page rather than fetching
                // the next one.
                lastItemId = "0";
                loadFeed(MODE_INITIAL, "0", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering again after onPause makes Android throw because the receiver is no
            // longer registered; the empty catch absorbs that.
            getActivity().unregisterReceiver(feedReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
