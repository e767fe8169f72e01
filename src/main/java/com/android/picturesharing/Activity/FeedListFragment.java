/*
 * Shows one feed in two views, a ListView on FeedAdapter and a GridView on FeedCardAdapter, both
 * reading the same parallel string lists. onCreateView reads the arguments, binds views, creates
 * empty lists and builds the adapters over them. Each onResume calls requestFeeds in INITIAL mode;
 * the ValueLoadTask hands the reply to FeedListCallback, which calls loadFeeds, appendFeeds or
 * prependFeeds. The scroll listeners call requestFeeds in LOADMORE mode with lastFeedId once the
 * last item shows and hasMore is set. The adapters and lastFeedId are static, so all instances
 * share them.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.FeedAdapter;
import com.android.picturesharing.adapters.FeedCardAdapter;
import com.android.picturesharing.model.ProfileFeedList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.ValueLoadTask;
import com.macktrack.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedListFragment extends Fragment implements View.OnClickListener {
    /**
     * Mode strings travel through ValueLoadTask and back to FeedListCallback, which compares them
     * with equals to choose loadFeeds, appendFeeds or prependFeeds.
     */
    static String loadModeLoadMore = "LOADMORE";
    static String loadModeInitial = "INITIAL";
    static String loadModeRefresh = "REFRESH";
    /**
     * Static, so the most recently built adapters replace those of any other instance;
     * releasePlayer and the lifecycle methods reach the player through feedAdapter.
     */
    public static FeedAdapter feedAdapter;
    public static FeedCardAdapter feedGridAdapter;
    ApiResponseParser feedResponse = null;
    /**
     * Set by FeedListCallback just before it calls a merge method; it holds only the latest page,
     * never the whole feed.
     */
    ProfileFeedList feedResult = null;
    /**
     * Id of the last entry in feedIds, sent as feedId together with isBefore "1" on every
     * load-more request.
     */
    static String lastFeedId;
    /**
     * Written by requestFeeds from likeList and read by FeedListCallback as the key to parse the
     * reply under, so it must be set before the task runs.
     */
    String feedType;
    private int container;
    private boolean likeList;
    /**
     * Parallel lists: index i in every list describes the same feed, so all of them must always
     * grow and shrink together. The adapters keep these references, so appending in place only
     * needs a notify, while swapping in new list objects needs new adapters.
     */
    ArrayList<String> userIds;
    ArrayList<String> userNames;
    ArrayList<String> feedIds;
    ArrayList<String> likeCounts;
    ArrayList<String> commentCounts;
    ArrayList<String> uploadTimes;
    ArrayList<String> feedTypes;
    ArrayList<String> likedFlags;
    ArrayList<String> captions;
    ArrayList<String> squawkTexts;
    ArrayList<String> colorCodes;
    ArrayList<String> embeddedSongs;
    ArrayList<String> addToLocationFlags;
    ArrayList<String> latitudes;
    ArrayList<String> longitudes;
    ArrayList<String> downloadEmbeddedSongs;
    ArrayList<String> locationNames;
    /**
     * Gate for load-more: set only after a page with at least one user id arrives, and cleared by
     * a scroll listener before it sends a request, so one reached end fires one request.
     */
    boolean hasMore = false;
    private String headerTitle = "";
    private RelativeLayout reloadLayout;
    private GridView gridView;
    private ListView listView;
    private RelativeLayout gridTab;
    private RelativeLayout listTab;
    private ImageView gridIcon;
    private ImageView listIcon;
    private RelativeLayout noDataLayout;

    private void bindClickListeners() {
        try {
            gridTab.setOnClickListener(this);
            listTab.setOnClickListener(this);
            reloadLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after bindViews and initLists; both adapters then hold the same empty lists that
     * appendFeeds and prependFeeds later fill.
     */
    private void setupAdapters() {
        try {
            feedAdapter = new FeedAdapter(getActivity(), getActivity(), userIds, userNames,
                    feedIds, likeCounts, uploadTimes, feedTypes, likedFlags,
                    captions, squawkTexts, colorCodes, embeddedSongs,
                    addToLocationFlags, latitudes, longitudes, commentCounts, downloadEmbeddedSongs, locationNames,container);
            listView.setAdapter(feedAdapter);

            feedGridAdapter = new FeedCardAdapter(getActivity(), getActivity(), feedIds,
                    feedTypes, squawkTexts, colorCodes,container);
            gridView.setAdapter(feedGridAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        // The static isMusicPlaying flag is cleared before the release, and the notify makes the
        // list rebind its rows afterwards.
        if (feedAdapter.player != null) {
            try {
                FeedAdapter.isMusicPlaying = false;
                feedAdapter.player.release();
                feedAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * CONTAINER is passed to both adapters, LIKE_LIST picks which service requestFeeds calls, and
     * Header is both the title and the hashtag search text. Without arguments the exception leaves
     * the defaults: container 0, likeList false, headerTitle empty.
     */
    private void readArguments() {
        try {
            Bundle args = getArguments();
            container = args.getInt("CONTAINER");
            likeList = args.getBoolean("LIKE_LIST");
            headerTitle = args.getString("Header");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only warns; requestFeeds sends the request either way.
     */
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

    /**
     * Adds the new page to the end of every list in reply order. The loop is bounded by
     * getUserIds(), so each parser list must be at least that long, or the exception stops the
     * loop after some lists have grown.
     */
    final void appendFeeds() {
        try {
            if (feedResult.getFeedIds() != null
                    && feedResult.getFeedIds().size() != 0) {
                for (int i = 0; i < feedResult.getUserIds().size(); i++) {
                    userIds.add(feedResult.getUserIds().get(i));
                    userNames.add(feedResult.getUserNames().get(i));
                    feedIds.add(feedResult.getFeedIds().get(i));
                    likeCounts.add(feedResult.getLikeCounts().get(i));
                    commentCounts.add(feedResult.getCommentCounts().get(i));
                    uploadTimes.add(feedResult.getUploadDates().get(i));
                    feedTypes.add(feedResult.getFeedTypes().get(i));
                    likedFlags.add(feedResult.getLikedFlags().get(i));
                    captions.add(feedResult.getCaptions().get(i));
                    squawkTexts.add(feedResult.getSquawkStatuses().get(i));
                    colorCodes.add(feedResult.getColorCodes().get(i));
                    embeddedSongs.add(feedResult.getEmbeddedSongs().get(i));
                    addToLocationFlags.add(feedResult.getAddToLocations().get(i));
                    latitudes.add(feedResult.getLatitudes().get(i));
                    longitudes.add(feedResult.getLongitudes().get(i));
                    downloadEmbeddedSongs.add(feedResult.getDownloadSongs().get(i));
                    locationNames.add(feedResult.getLocationNames().get(i));
                }
                // Both branches pick the last entry; for example, 25 feeds give feedIds.get(24).
                if (feedIds.size() > 1) {
                    lastFeedId = feedIds.get(feedIds.size() - 1);
                } else {
                    lastFeedId = feedIds.get(0);
                }
                feedAdapter.notifyDataSetChanged();
                feedGridAdapter.notifyDataSetChanged();
            }
            // Reached even when the page was empty; an empty page clears hasMore, so scrolling to
            // the end sends no further requests.
            try {
                hasMore = feedResult.getUserIds().size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the page backwards inserting at index 0, so it keeps its order on top: page A,B,C over
     * list X gives C,X then B,C,X then A,B,C,X. hasMore is left unchanged, and lastFeedId stays
     * the old last entry unless the list was empty.
     */
    final void prependFeeds() {
        try {
            if (feedResult.getUserIds().size() != 0) {
                for (int i = feedResult.getUserIds().size() - 1; i >= 0; i--) {
                    userIds.add(0, feedResult.getUserIds().get(i));
                    userNames.add(0, feedResult.getUserNames().get(i));
                    feedIds.add(0, feedResult.getFeedIds().get(i));
                    likeCounts.add(0, feedResult.getLikeCounts().get(i));
                    commentCounts.add(0, feedResult.getCommentCounts().get(i));
                    uploadTimes.add(0, feedResult.getUploadDates().get(i));
                    feedTypes.add(0, feedResult.getFeedTypes().get(i));
                    likedFlags.add(0, feedResult.getLikedFlags().get(i));
                    captions.add(0, feedResult.getCaptions().get(i));
                    squawkTexts.add(0, feedResult.getSquawkStatuses().get(i));
                    colorCodes.add(0, feedResult.getColorCodes().get(i));
                    embeddedSongs.add(0, feedResult.getEmbeddedSongs().get(i));
                    addToLocationFlags.add(0, feedResult.getAddToLocations().get(i));
                    latitudes.add(0, feedResult.getLatitudes().get(i));
                    longitudes.add(0, feedResult.getLongitudes().get(i));
                    downloadEmbeddedSongs.add(0, feedResult.getDownloadSongs().get(i));
                    locationNames.add(0, feedResult.getLocationNames().get(i));
                }
                if (feedIds.size() > 1) {
                    lastFeedId = feedIds.get(feedIds.size() - 1);
                } else {
                    lastFeedId = feedIds.get(0);
                }

                feedAdapter.notifyDataSetChanged();
                feedGridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points every list field at the parser's lists instead of copying items, so later appends
     * grow those lists. On an empty page it shows the no-data layout, hides both views, disables
     * the tabs and shows both icons unselected, and the fields keep their old lists. The adapters
     * are rebuilt in both cases because the fields may now refer to new lists.
     */
    final void loadFeeds() {
        try {
            if (feedResult.getFeedIds() != null
                    && feedResult.getFeedIds().size() != 0) {
                userIds = feedResult.getUserIds();
                userNames = feedResult.getUserNames();
                feedIds = feedResult.getFeedIds();
                likeCounts = feedResult.getLikeCounts();
                commentCounts = feedResult.getCommentCounts();
                uploadTimes = feedResult.getUploadDates();
                feedTypes = feedResult.getFeedTypes();
                likedFlags = feedResult.getLikedFlags();
                captions = feedResult.getCaptions();
                squawkTexts = feedResult.getSquawkStatuses();
                colorCodes = feedResult.getColorCodes();
                embeddedSongs = feedResult.getEmbeddedSongs();
                addToLocationFlags = feedResult.getAddToLocations();
                latitudes = feedResult.getLatitudes();
                longitudes = feedResult.getLongitudes();
                downloadEmbeddedSongs = feedResult.getDownloadSongs();
                locationNames = feedResult.getLocationNames();
                if (feedIds.size() > 1) {
                    lastFeedId = feedIds.get(feedIds.size() - 1);
                } else {
                    lastFeedId = feedIds.get(0);
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                gridTab.setEnabled(false);
                listTab.setEnabled(false);
                gridIcon.setBackgroundResource(R.drawable.grid_view_icon);
                listIcon.setBackgroundResource(R.drawable.listview_icon);
            }
            feedAdapter = new FeedAdapter(getActivity(), getActivity(), userIds, userNames,
                    feedIds, likeCounts, uploadTimes, feedTypes, likedFlags,
                    captions, squawkTexts, colorCodes, embeddedSongs,
                    addToLocationFlags, latitudes, longitudes, commentCounts, downloadEmbeddedSongs, locationNames,container);
            listView.setAdapter(feedAdapter);

            feedGridAdapter = new FeedCardAdapter(getActivity(), getActivity(), feedIds,
                    feedTypes, squawkTexts, colorCodes,container);
            gridView.setAdapter(feedGridAdapter);
            try {
                // Same rule as in appendFeeds: only a non-empty first page allows load-more.
                hasMore = feedResult.getUserIds().size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list listener also pins row headers while scrolling; the grid listener only handles
     * load-more.
     */
    private void setListScrollListener() {
        try {
            listView.setOnScrollListener(new FeedListScrollListener(FeedListFragment.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGridScrollListener() {
        try {
            gridView.setOnScrollListener(new GridScrollListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after readArguments because the header text comes from headerTitle. The icons start
     * with the grid tab shown as selected.
     */
    private void bindViews(View view) {
        try {
            gridView = (GridView) view.findViewById(R.id.gridLikes);
            listView = (ListView) view.findViewById(R.id.lvFeedList);
            gridTab = (RelativeLayout) view
                    .findViewById(R.id.rlGridView);
            listTab = (RelativeLayout) view
                    .findViewById(R.id.rlListView);
            reloadLayout = (RelativeLayout) view
                    .findViewById(R.id.rlReload);
            gridIcon = (ImageView) view.findViewById(R.id.imgGridView);
            listIcon = (ImageView) view.findViewById(R.id.imgListView);
            noDataLayout = (RelativeLayout) view.findViewById(R.id.rlNoData);
            TextView noData = (TextView) view.findViewById(R.id.txtNoData);
            TextView header = (TextView) view.findViewById(R.id.header);
            header.setText(headerTitle);
            noData.setText(R.string.text_feed_not_found);
            gridIcon.setBackgroundResource(R.drawable.gridview_icon_blue);
            listIcon.setBackgroundResource(R.drawable.listview_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With likeList the body asks for liked feeds, ten per page, paged by isBefore and feedId;
     * otherwise it searches the trimmed headerTitle as a caption. INITIAL calls pass "0" and "0",
     * while load-more passes "1" and lastFeedId.
     */
    void requestFeeds(String loadMode, String isBefore, String feedId) {
        try {
            checkNetwork();
            JSONObject jsonObject = new JSONObject();
            String serviceMethod;
            if (likeList) {
                serviceMethod = "getMyLikedFeedList";
                feedType = "FeedList";
                jsonObject.put("userId", com.android.picturesharing.AppUtil.PrefsHelper.getSavedUserId(getActivity()));
                jsonObject.put("pageSize", "10");
                jsonObject.put("isBefore", isBefore);
                jsonObject.put("feedId", feedId);

            } else {
                serviceMethod = "searchHashTag";
                feedType = "feeds";
                jsonObject.put("loginUserId",
                        com.android.picturesharing.AppUtil.PrefsHelper.getSavedUserId(getActivity()));
                jsonObject.put("feedCaption", headerTitle.trim());
                jsonObject.put("feedId", feedId);
            }
            // loadMode rides along in the task, so the callback knows which merge to run when the
            // reply arrives.
            new ValueLoadTask(getActivity(), jsonObject,
                    serviceMethod, loadMode,
                    new FeedListCallback(FeedListFragment.this)).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each field a fresh empty list; onCreateView calls it before setupAdapters so the
     * adapters never see null lists.
     */
    public void initLists() {
        try {
            userIds = new ArrayList<>();
            userNames = new ArrayList<>();
            feedIds = new ArrayList<>();
            likeCounts = new ArrayList<>();
            commentCounts = new ArrayList<>();
            uploadTimes = new ArrayList<>();
            feedTypes = new ArrayList<>();
            likedFlags = new ArrayList<>();
            captions = new ArrayList<>();
            squawkTexts = new ArrayList<>();
            colorCodes = new ArrayList<>();
            embeddedSongs = new ArrayList<>();
            addToLocationFlags = new ArrayList<>();
            latitudes = new ArrayList<>();
            longitudes = new ArrayList<>();
            downloadEmbeddedSongs = new ArrayList<>();
            locationNames = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated outside the try, so a view is returned even when a setup step fails.
        View view = inflater.inflate(R.layout.activity_me_like, container, false);
        try {
            // No load-more is allowed until the first page has arrived.
            hasMore = false;
            readArguments();
            bindViews(view);
            bindClickListeners();
            initLists();
            setupAdapters();
            setListScrollListener();
            setGridScrollListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Each resume fetches the first page again, and loadFeeds then replaces the lists and
        // adapters.
        requestFeeds(loadModeInitial, "0", "0");
        try {
            feedAdapter.activeVideoCallback.onComplete(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // releasePlayer runs first, and only afterwards is activeVideoCallback given true;
            // onResume gives it false.
            releasePlayer();
            feedAdapter.activeVideoCallback.onComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Both views show the same lists, so switching tabs only swaps icons and visibility and
        // sends no request.
        if (v.equals(gridTab)) {
            gridIcon.setBackgroundResource(R.drawable.gridview_icon_blue);
            listIcon.setBackgroundResource(R.drawable.listview_icon);
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (v.equals(listTab)) {
            listIcon.setBackgroundResource(R.drawable.listview_icon_blue);
            gridIcon.setBackgroundResource(R.drawable.grid_view_icon);
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (v.equals(reloadLayout)) {
            // The reload area fetches the first page again in INITIAL mode.
            requestFeeds(loadModeInitial, "0", "0");
        }
    }

    @Override
    public void onDestroy() {
        // Unlike onPause, this call has no surrounding try.
        releasePlayer();
        super.onDestroy();
    }
}
