/*
 * Shows two tabbed lists, tracking and news, each filled page by page through NewsRequestTask.
 * showFirstPage and appendPage read the fetched page from feedResult or pendingTrackingItems. News
 * rows are kept as thirteen parallel ArrayLists indexed by row, and tracking rows as
 * TrackingNewsItem objects. Scroll listeners ask for further pages using the cursor fields and
 * has-more flags. While the fragment is resumed, a broadcast receiver inserts pushed items into
 * either list. The static fields totalCount, active and itemRemovalListener are shared with other
 * classes.
 */
package com.android.picturesharing.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.NewsListAdapter;
import com.android.picturesharing.adapters.TrackingListAdapter;
import com.android.picturesharing.tasks.IntStatusListener;
import com.android.picturesharing.model.TrackingNewsItem;
import com.macktrack.R;

import java.util.ArrayList;

public class NewsTrackingFragment extends Fragment implements View.OnClickListener {
	/**
	 * Row count stored as a decimal string; it is parsed and rewritten here and by
	 * ItemRemovalCallback, and it also sets where appendNotificationItem inserts.
	 */
	public static String totalCount;
	static String newsType = "News";
	static String trackingType = "Tracking";
	/**
	 * Static so code outside the fragment can reach the current instance's removal callback; each
	 * onCreateView replaces it.
	 */
	public static IntStatusListener itemRemovalListener;
	
	/**
	 * Set true in onCreateView and onResume, false in onPause and onDestroy.
	 */
	public static boolean active;
	static String initialMode = "INITIAL";
	static String loadMoreMode = "LOADMORE";

	private int containerId;
	private RelativeLayout trackingTab;
	private RelativeLayout newsTab;
	private ListView trackingList;
	private ListView newsList;
	private RelativeLayout reloadButton;

	/**
	 * Parallel lists: index i in each one describes the same news row, so every insert or removal
	 * must touch all thirteen at the same index.
	 */
	ArrayList userIds;
	ArrayList trackerStatuses;
	ArrayList userNames;
	ArrayList createdDates;
	ArrayList feedIds;
	ArrayList feedTypes;
	ArrayList alerts;
	ArrayList types;
	ArrayList statuses;
	ArrayList colorCodes;
	ArrayList userLists;
	ArrayList activityIds;
	ArrayList notificationTypes;

	/**
	 * trackingItems is what the tracking adapter shows; pendingTrackingItems holds the latest
	 * fetched page until showFirstPage or appendPage moves it in.
	 */
	ArrayList trackingItems;
	ArrayList pendingTrackingItems;

	com.android.picturesharing.model.FeedData feedResult = null;
	private boolean newsSelected = false;
	com.android.picturesharing.adapters.NewsListAdapter newsAdapter;
	private com.android.picturesharing.adapters.TrackingListAdapter trackingAdapter;

	private IntentFilter filter = new IntentFilter();
	/**
	 * Cursors are sent with load-more requests, and "0" starts a first page. The hasMore flags
	 * gate the scroll listeners.
	 */
	String trackingCursor = "0";
	String newsCursor = "0";
	boolean trackingHasMore = false;
	boolean newsHasMore = false;

	/**
	 * Reads the container id used for fragment replacement. If a notification id is given that is
	 * not blank, and neither it nor the name is "0", that feed's detail opens at once.
	 */
	private void readContainerArg() {
		try {

			Bundle bundle = getArguments();
			containerId = bundle.getInt("CONTAINER");
			String notiId = bundle.getString("NOTI_ID");
			String notiName = bundle.getString("NOTI_NAME");
			if (notiId != null && !notiId.trim().equals("")	&& !notiId.trim().equals("0") && !notiName.trim().equals("0")) {
				openFeedDetail(notiId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindClickListeners() {
		try {

			reloadButton.setOnClickListener(this);
			trackingTab.setOnClickListener(this);
			newsTab.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the tracking tab active and shows only its list, then always requests a fresh first
	 * page with cursor "0". The network check only shows a toast, so the request still runs when
	 * offline.
	 */
	private void showTrackingTab() {
		try {

			newsSelected = false;
			trackingTab.setBackgroundResource(R.drawable.shareto_active);
			newsTab.setBackgroundResource(R.drawable.shareto_normal);

			trackingList.setVisibility(View.VISIBLE);
			newsList.setVisibility(View.GONE);

			checkNetwork();
			trackingCursor = "0";
			new NewsRequestTask(this,trackingType, true,
					initialMode, "0").execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of showTrackingTab for the news tab, resetting newsCursor before the first-page
	 * request.
	 */
	private void showNewsTab() {
		try {
			newsSelected = true;

			newsTab.setBackgroundResource(R.drawable.shareto_active);
			trackingTab.setBackgroundResource(R.drawable.shareto_normal);

			trackingList.setVisibility(View.GONE);
			newsList.setVisibility(View.VISIBLE);

			checkNetwork();
			newsCursor = "0";
			new NewsRequestTask(this,newsType, true,
					initialMode, "0").execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
	 * Deletes the saved user's rows from the local news table and then refreshes the news badge.
	 * The database is closed in finally, so it closes even when the delete throws.
	 */
	private void clearNewsCache() {
		try {
			SQLiteDatabase database = com.android.picturesharing.AppTask.DatabaseManager
					.getDatabase(getActivity());
			try {

				database.delete(
						"news",
						"userId= ?",
						new String[] { String.valueOf(PrefsHelper.getSavedUserId(getActivity())) });

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database.isOpen()) {
					database.close();
				}

			}

			AppUtils.refreshNewsBadge(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindNewsScrollListener() {
		try {
			newsList.setOnScrollListener(new NewsScrollListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindTrackingScrollListener() {
		try {
			trackingList.setOnScrollListener(new TrackingScrollListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One receiver per fragment instance, registered in onResume and unregistered in onPause and
	 * onDestroy.
	 */
	private BroadcastReceiver notificationReceiver = new NotificationReceiver(this);

	/**
	 * Empties the news lists in place and resets the count to "0"; showFirstPage calls this before
	 * it points the fields at new lists.
	 */
	private void clearLists() {
		try {
			userIds.clear();
			trackerStatuses.clear();
			userNames.clear();
			createdDates.clear();
			feedIds.clear();
			feedTypes.clear();
			alerts.clear();
			statuses.clear();
			colorCodes.clear();
			types.clear();
			notificationTypes.clear();
			userLists.clear();
			activityIds.clear();
			totalCount = "0";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createItemRemovalListener() {
		try {
			itemRemovalListener = new ItemRemovalCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before bindClickListeners, showTrackingTab and the scroll binders, which all use
	 * these views.
	 */
	private void bindViews(View rootView) {
		try {
			trackingList = (ListView) rootView
					.findViewById(R.id.lvTracking);
			newsList = (ListView) rootView.findViewById(R.id.lvNews);
			trackingTab = (RelativeLayout) rootView
					.findViewById(R.id.rlTracking);
			newsTab = (RelativeLayout) rootView.findViewById(R.id.rlNews);
			reloadButton = (RelativeLayout) rootView
					.findViewById(R.id.rlReload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the container with FeedDetailFragment, passing the feed id and the same container
	 * id. It is added to the back stack so Back returns here.
	 */
	private void openFeedDetail(String feedId) {
		try {

			FragmentTransaction transaction = getActivity().getSupportFragmentManager()
					.beginTransaction();

			FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("feedId", feedId);
			bundle.putInt("CONTAINER", containerId);

			feedDetailFragment.setArguments(bundle);
			transaction.setCustomAnimations(R.anim.trans_left_in,
					R.anim.trans_left_out, R.anim.trans_right_in,
					R.anim.trans_right_out);
			transaction.replace(containerId,
					feedDetailFragment);

			transaction.addToBackStack(null);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts a pushed row at index 1, just below the first row, for example [A, B] becoming [A,
	 * new, B]. Fields not carried by the intent are filled with "0", and notificationTypes gets
	 * the integer 0. The lists need at least one row, since add(1, ...) on an empty list throws
	 * IndexOutOfBoundsException, which is caught here.
	 */
	void prependNotificationItem(Intent intent) {
		try {
			types.add(1, "0");
			feedIds.add(1, "0");
			feedTypes.add(1, "0");
			alerts.add(1, "0");
			statuses.add(1, "0");
			colorCodes.add(1, "0");
			userLists.add(1, "0");
			activityIds.add(1, "0");
			notificationTypes.add(1, 0);

			userIds.add(1, intent.getStringExtra("uI"));
			trackerStatuses.add(1, intent.getStringExtra("tS"));
			userNames.add(1, intent.getStringExtra("uN"));
			createdDates.add(1, intent.getStringExtra("cO"));

			// The count is raised only when it is already set, for example "4" to "5".
			if (totalCount != null)
				totalCount = String.valueOf(Integer.parseInt(totalCount) + 1);
			Log.e("totalRequest", totalCount + " >>");
			Log.e("userId", userIds + " >>");

			newsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a load-more page to the end of the list named by type. For news, element i of each
	 * feedResult list goes into the matching parallel list, so the row alignment holds.
	 */
	void appendPage(String type) {
		
		try{
		if (type.trim().equals(newsType)) {
		try{
			for (int i = 0; i < feedResult.getUserIds().size(); i++) {
				userIds.add(feedResult.getUserIds().get(i));
				userNames.add(feedResult.getUserNames().get(i));
				feedIds.add(feedResult.getFeedIds().get(i));
				feedTypes.add(feedResult.getFeedTypes().get(i));
				statuses.add(feedResult.getSquawkStatuses().get(i));
				colorCodes.add(feedResult.getColorCodes().get(i));
				trackerStatuses.add(feedResult.getTrackerStatuses().get(i));
				createdDates.add(feedResult.getCreatedDates().get(i));
				alerts.add(feedResult.getActivityDetails().get(i));
				types.add(feedResult.getItemKinds().get(i));
				notificationTypes.add(feedResult.getNewsTypes().get(i));
				userLists.add(feedResult.getUserLists().get(i));
				activityIds.add(feedResult.getActivityIds().get(i));

			}
			
			try{
				// The cursor moves only when the returned cursor is non-blank, but hasMore is
				// always taken from the result.
				if(!feedResult.getCursor().trim().equals(""))
				{
				newsHasMore = feedResult.hasMore();
				newsCursor = feedResult.getCursor().trim();
				}
				else{
					newsHasMore = feedResult.hasMore();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			newsAdapter.notifyDataSetChanged();
		}catch (Exception e) {
			e.printStackTrace();
		}
		} else {
			try{
			// For tracking, the fetched items are appended, and more pages are expected whenever
			// the fetched page was non-empty; an empty page ends paging.
			for (int i = 0; i < pendingTrackingItems.size(); i++) {
				trackingItems.add(pendingTrackingItems.get(i));
			}
			// The next cursor is the news id of the last tracking item, so the list must be
			// non-empty here.
			trackingCursor = ((TrackingNewsItem) trackingItems.get(trackingItems.size() - 1))
					.getNewsId();
			if(pendingTrackingItems.size()>0)
				trackingHasMore = true;
			else
				trackingHasMore = false;
			trackingAdapter.notifyDataSetChanged();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts a pushed news row at index totalCount + 2; with totalCount "3" it goes to index 5.
	 * Each list needs at least that many elements, or add throws and the insert is skipped.
	 */
	void appendNotificationItem(Intent intent) {
		try {
			String cSize = String.valueOf(Integer.parseInt(totalCount) + 2);
			int positionInt = Integer.parseInt(cSize);
			types.add(positionInt, "1");
			trackerStatuses.add(positionInt, "0");
			userIds.add(positionInt, intent.getStringExtra("uI")); 
			userNames.add(positionInt, intent.getStringExtra("uN"));
			createdDates.add(positionInt, intent.getStringExtra("cO"));
			feedIds.add(positionInt, intent.getStringExtra("fI"));
			feedTypes.add(positionInt, intent.getStringExtra("fT"));
			statuses.add(positionInt, intent.getStringExtra("sS"));
			colorCodes.add(positionInt, intent.getStringExtra("cC"));
			notificationTypes.add(positionInt,
					Integer.parseInt(intent.getStringExtra("aNT")));
			userLists.add(positionInt, intent.getStringExtra("uL"));
			activityIds.add(positionInt, "0");
			alerts.add(positionInt, intent.getStringExtra("alert"));
			newsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Replaces the current rows with a first page. For news, the list fields are pointed at
	 * feedResult's own lists, totalCount takes the result's request count, and a new
	 * NewsListAdapter is built and scrolled to the top.
	 */
	void showFirstPage(String type){
		try{
		if (type.trim().equals(newsType)) {
			try{
			clearLists();
			userIds = feedResult.getUserIds();
			userNames = feedResult.getUserNames();
			feedIds = feedResult.getFeedIds();
			feedTypes = feedResult.getFeedTypes();
			statuses = feedResult.getSquawkStatuses();
			colorCodes = feedResult.getColorCodes();
			trackerStatuses = feedResult.getTrackerStatuses();
			createdDates = feedResult.getCreatedDates();
			alerts = feedResult.getActivityDetails();
			types = feedResult.getItemKinds();
			notificationTypes = feedResult.getNewsTypes();
			userLists = feedResult.getUserLists();
			activityIds = feedResult.getActivityIds();
			totalCount = "0";
			totalCount = feedResult.getRequestCount();
			try{
				if(!feedResult.getCursor().trim().equals(""))
				{
				newsHasMore = feedResult.hasMore();
				newsCursor = feedResult.getCursor().trim();
				}
				else{
					newsHasMore = feedResult.hasMore();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			newsAdapter = new NewsListAdapter(getActivity(),
					getActivity(), containerId, userIds, userNames,
					createdDates, feedIds, feedTypes, alerts, statuses,
					colorCodes, types, notificationTypes, userLists);
			newsList.setAdapter(newsAdapter);
			newsList.setSelection(0);
			return;
			}catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try{
			trackingItems.clear();
			// From here trackingItems and pendingTrackingItems refer to the same list object.
			trackingItems = pendingTrackingItems;
			if(pendingTrackingItems.size()>0)
				trackingHasMore = true;
			else
				trackingHasMore = false;
			trackingAdapter = new TrackingListAdapter(
					getActivity(), getActivity(), trackingItems, containerId);
			trackingList.setAdapter(trackingAdapter);
			// The cursor is the news id of the last item, so an empty page makes get(-1) throw;
			// this is caught.
			trackingCursor = ((TrackingNewsItem) trackingItems.get(trackingItems.size() - 1)).getNewsId();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a TrackingNewsItem from the pushed extras, with "0" as the last argument, and puts it
	 * at the top of the tracking list.
	 */
	void addTrackingItem(Intent intent) {
		try {
			TrackingNewsItem feedItem = new TrackingNewsItem(intent.getStringExtra("uI"),
					intent.getStringExtra("uN"),
					intent.getStringExtra("fT"),
					intent.getStringExtra("fI"),
					intent.getStringExtra("cO"),
					intent.getStringExtra("alert"),
					intent.getStringExtra("sS"),
					intent.getStringExtra("cC"),
					"0");

			trackingItems.add(0, feedItem);
			trackingAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_news_tracking,
				container, false);
		try {

			
			// Only trackingItems is created here; the news lists come from the first news page in
			// showFirstPage.
			trackingItems = new ArrayList();

			active = true;
			newsHasMore = false;
			trackingHasMore = false;
			
			// The container id has to be read before openFeedDetail or either adapter uses it.
			readContainerArg();
			bindViews(rootView);
			bindClickListeners();
			showTrackingTab();
			bindNewsScrollListener();
			createItemRemovalListener();
			bindTrackingScrollListener();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Clears the cached news rows, then listens for push broadcasts only from senders holding the
	 * given permission. Exceptions are swallowed so super.onResume always runs.
	 */
	@Override
	public void onResume() {
		try {
			clearNewsCache();
			active = true;
			filter.addAction("com.google.android.c2dm.intent.RECEIVE");
			getActivity().registerReceiver(
					notificationReceiver, filter,
					"com.google.android.c2dm.permission.SEND", null);
			// Both lists scroll back to the top on every resume.
			trackingList.setSelection(0);
			newsList.setSelection(0);
		} catch (Exception e) {

		}
		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			active = false;

			// Pairs with the registration in onResume, so broadcasts are not handled while paused.
			getActivity().unregisterReceiver(notificationReceiver);
		} catch (Exception e) {

		}
		super.onPause();
	}

	/**
	 * Reload restarts the selected tab from cursor "0". A tab tap acts only when it switches tabs,
	 * so tapping the active tab does nothing.
	 */
	@Override
	public void onClick(View v) {
		try {

			if (v.equals(reloadButton)) {
				checkNetwork();
				if (newsSelected) {

					checkNetwork();
					newsCursor = "0";

					new NewsRequestTask(this,newsType, true,
							initialMode, "0").execute(new String[0]);

				} else {

					checkNetwork();
					trackingCursor = "0";
					new NewsRequestTask(this,trackingType, true,
							initialMode, "0").execute(new String[0]);

				}
			} else if (v.equals(trackingTab)) {
				if (newsSelected) {
					showTrackingTab();
				}
			} else if (v.equals(newsTab)) {
				if (!newsSelected) {
					showNewsTab();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			active = false;
			// If onPause already unregistered the receiver, unregistering again throws
			// IllegalArgumentException, and it is swallowed here.
			getActivity().unregisterReceiver(notificationReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

}
