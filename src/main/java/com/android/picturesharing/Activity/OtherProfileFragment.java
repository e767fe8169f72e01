/*
 * Shows another user's profile: a header with counts, status, web link, picture, and track and
 * block controls sits above one ListView that switches between a grid adapter and a full feed
 * adapter. onCreateView reads the arguments and binds the header views, then asks loadFeedPage for
 * the first page. ProfileLoadCallback later calls bindProfile, then loadFeeds, appendFeeds or
 * prependFeeds depending on the mode, and finally updateEmptyState. The seventeen feed* lists are
 * parallel, so index i in each one describes the same post, and both adapters read them. Any
 * insertion must therefore touch every list together. Track, accept and reject taps go through
 * trackUser, and TrackActionCallback writes the result back into trackButton and
 * notificationLayout.
 */
package com.android.picturesharing.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.FeedAdapter;
import com.android.picturesharing.adapters.ProfileFeedGridAdapter;
import com.android.picturesharing.model.ProfileFeedList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.StatusUpdateTask;
import com.android.picturesharing.tasks.ValueLoadTask;
import com.macktrack.R;

/**
 * Implements OnClickListener so that one onClick serves every control registered in
 * setClickListeners, choosing the branch by which view was tapped.
 */
public class OtherProfileFragment extends Fragment implements View.OnClickListener {
	/**
	 * Header controls come from the inflated list header, except loadMoreLayout, which comes from
	 * the fragment's own layout; all are null until onCreateView and bindViews run.
	 */
	private RelativeLayout trackersLayout, trackingLayout, postLayout,
			gridViewLayout, blockLayout, listViewLayout, mapViewLayout,
			loadMoreLayout, chatLayout,privacyLayout;
	private TextView trackersText, trackingText, postText,userStatusText,webLinkText;
	private ImageView userImageView, gridViewIcon, listViewIcon;
	ImageView blockIcon;
	/**
	 * Id of the profile being shown, read from the "UserId" argument. It is used in every request,
	 * in the picture URL and in the extras passed to the follower, following, map and chat
	 * screens.
	 */
	String userId;
	private String userName;
	private TextView headerNameText,privacyText;
	private ListView feedListView;
	private Button acceptButton,rejectButton;
	Button trackButton;
	private ImageLoader imageLoader;
	private int containerId;
	/**
	 * Holds the last block status seen by bindProfile ("1" gives true) and decides which
	 * confirmation text createBlockDialog shows.
	 */
	boolean isBlocked = false;
	/**
	 * Both are replaced on each successful response by ProfileLoadCallback; bindProfile, the feed
	 * methods and updateEmptyState all read profileData, so they may only run after it is set.
	 */
	ApiResponseParser profileParser = null;
	ProfileFeedList profileData = null;
	/**
	 * loadFeeds may repoint these fields to the lists returned by the parser, so any adapter built
	 * before that still holds the old lists; this is why loadFeeds rebuilds both adapters.
	 */
	ArrayList feedSenderIds, feedSenderNames, feedIds, feedLikeCounts, feedCommentCounts,
			feedUploadTimes, feedTypes, feedLikedFlags, feedCaptions,
			feedSquawks, feedColorCodes, feedEmbeddedSongs, feedAddToLocationFlags,
			feedLatitudes, feedLongitudes,feedDownloadEmbeddedSongs,feedLocationNames;
	/**
	 * True when the last initial or load-more response held at least one item. It is reset in
	 * onCreateView, and prependFeeds does not change it.
	 */
	boolean hasMoreFeeds = false;
	/**
	 * Static, so every instance of this fragment shares them; each call to setupAdapters or
	 * loadFeeds replaces them, and stopMedia and onResume act on whichever FeedAdapter was built
	 * last.
	 */
	public static FeedAdapter feedAdapter;
	public static ProfileFeedGridAdapter galleryAdapter;
	/**
	 * Id of the post at the end of feedIds after each load; for example, ids [a, b, c] give c.
	 */
	static String lastFeedId;
	/**
	 * Value returned by buildGrid for the current number of posts, recomputed after every change
	 * to feedIds.
	 */
	int galleryRowCount;
	/**
	 * Sent with each request and handed back to ProfileLoadCallback, which uses it to pick
	 * loadFeeds, appendFeeds or prependFeeds; any other mode only rebinds the header.
	 */
	static String MODE_INITIAL = "INITIAL", MODE_LOAD_MORE = "LOADMORE",
			MODE_REFRESH = "REFRESH";
	/**
	 * Tags given to TrackActionCallback: TRACK_ACTION for the viewer's own track request, and
	 * TRACK_RESPONSE_ACTION for accepting or rejecting this user's request.
	 */
	static String TRACK_RESPONSE_ACTION="TrackResponse",TRACK_ACTION="Track";
	boolean isGridMode = true;
	/**
	 * Reused across resumes and passed to registerReceiver for pushReceiver.
	 */
	private IntentFilter intentFilter = new IntentFilter();
	LinearLayout notificationLayout;
	/**
	 * List row from the "Position" argument. It stays 0 when the argument is absent, and
	 * TrackActionCallback only notifies the list for a nonzero value.
	 */
	int listPosition = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_other_profile,
				container, false);
		// Reset on each view creation because onCreateView runs again on the same instance when
		// the fragment returns from the back stack.
		hasMoreFeeds = false;
		isGridMode = true;
		try {
			feedListView = (ListView) view.findViewById(R.id.lvFeedList);
			loadMoreLayout = (RelativeLayout) view
					.findViewById(R.id.rlLoadMore);
			headerNameText = (TextView)view.findViewById(R.id.header);
			// Inflated with the list as parent only for layout params, then added as a header so
			// it scrolls with the feed; bindViews looks up every header control from it.
			ViewGroup headerView = (ViewGroup) inflater.inflate(
					R.layout.style_other_profile_header, feedListView, false);
			feedListView.addHeaderView(headerView);
			imageLoader = new ImageLoader(getActivity(), "USER");
			// The order matters. readArguments sets userId and containerId before the request and
			// adapters use them, bindViews must run before setClickListeners, and initFeedLists
			// must run before setupAdapters so the adapters get non-null lists.
			readArguments();
			bindViews(headerView);
			setClickListeners();
			setScrollListener();
			initFeedLists();
			// The first page sends "0" for both isBefore and feedId.
			loadFeedPage(MODE_INITIAL, "0", "0");
			setupAdapters();

		} catch (Exception e) {
			// A failure is only logged, so the view is still returned, possibly with some controls
			// unbound.
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Built with this fragment at construction; it is registered in onResume and unregistered in
	 * onPause and onDestroy.
	 */
	private BroadcastReceiver pushReceiver = new OtherProfileReceiver(this);

	/**
	 * Builds both adapters over the lists as they stand, which are empty right after
	 * initFeedLists, and starts with the grid adapter to match isGridMode being true.
	 */
	private void setupAdapters() {

		try {
			feedAdapter = new FeedAdapter(this.getActivity(),
					getActivity(), feedSenderIds, feedSenderNames, feedIds,
					feedLikeCounts, feedUploadTimes, feedTypes, feedLikedFlags,
					feedCaptions, feedSquawks, feedColorCodes, feedEmbeddedSongs,
					feedAddToLocationFlags, feedLatitudes, feedLongitudes, feedCommentCounts,feedDownloadEmbeddedSongs,feedLocationNames,
					containerId);
			galleryAdapter = new ProfileFeedGridAdapter(this.getActivity(),
					getActivity(), feedIds, feedTypes, feedSquawks,
					feedColorCodes, containerId);
			// buildGrid receives the post count; with no posts loaded yet it gets 0.
			galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
			feedListView.setAdapter(galleryAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// addAction runs on every resume on the same filter. The permission argument limits
		// delivery to senders that hold that permission.
		intentFilter.addAction("com.google.android.c2dm.intent.RECEIVE");
		getActivity().registerReceiver(pushReceiver, intentFilter,
				"com.google.android.c2dm.permission.SEND", null);

		try {
			// Passes false to the adapter's active video callback on return; if the adapter or
			// callback is null, the exception is only logged.
			feedAdapter.activeVideoCallback.onComplete(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	/**
	 * Releases the adapter's music player if one exists, clears the static playing flag and
	 * redraws the rows, then passes true to the active video callback. The release and the
	 * callback sit in separate try blocks, so a failed release still lets the callback run.
	 */
	final void stopMedia() {
		if (feedAdapter.player != null) {
			try {
				FeedAdapter.isMusicPlaying = false;
				feedAdapter.player.release();
				feedAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			feedAdapter.activeVideoCallback.onComplete(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {

		try {
			// Playback is stopped before the receiver is removed, and each step has its own try so
			// that one failing does not skip the other.
			stopMedia();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			getActivity().unregisterReceiver(pushReceiver);
		} catch (Exception e) {
		}
		super.onPause();
	}

	/**
	 * Missing "UserId" or "UserName" values leave null, and a missing "CONTAINER" gives 0 from
	 * Bundle.getInt. A null bundle throws into the outer catch and leaves every field unset.
	 */
	private void readArguments() {
		try {
			Bundle bundle = getArguments();
			userId = bundle.getString("UserId");
			userName = bundle.getString("UserName");
			containerId = bundle.getInt("CONTAINER");
			try {
				// Bundle.getInt already returns 0 for a missing key; the catch also falls back to
				// 0, which TrackActionCallback reads as "no list row to update".
				listPosition = bundle.getInt("Position");
			}
			catch (Exception e) {
				listPosition = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes every header control and the load-more view to onClick. A null view from bindViews
	 * throws here and skips the registrations after it.
	 */
	private void setClickListeners() {
		try {
			trackersLayout.setOnClickListener(this);
			trackingLayout.setOnClickListener(this);
			postLayout.setOnClickListener(this);
			userImageView.setOnClickListener(this);
			trackButton.setOnClickListener(this);
			gridViewLayout.setOnClickListener(this);
			listViewLayout.setOnClickListener(this);
			mapViewLayout.setOnClickListener(this);
			loadMoreLayout.setOnClickListener(this);
			chatLayout.setOnClickListener(this);
			acceptButton.setOnClickListener(this);
			rejectButton.setOnClickListener(this);
			webLinkText.setOnClickListener(this);
			blockLayout.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All lookups use the header view, not the fragment root. The starting state has the grid icon
	 * highlighted and the request bar hidden until bindProfile sees a pending request.
	 */
	private void bindViews(View view) {
		try {
			trackersLayout = (RelativeLayout) view
					.findViewById(R.id.rlTrackers);
			trackingLayout = (RelativeLayout) view
					.findViewById(R.id.rlTracking);
			postLayout = (RelativeLayout) view.findViewById(R.id.rlPost);
			gridViewLayout = (RelativeLayout) view
					.findViewById(R.id.rlGridView);
			listViewLayout = (RelativeLayout) view
					.findViewById(R.id.rlListView);
			mapViewLayout = (RelativeLayout) view.findViewById(R.id.rlMapView);
			chatLayout = (RelativeLayout) view.findViewById(R.id.rlChat);
			trackButton = (Button) view.findViewById(R.id.btnTrack);
			trackersText = (TextView) view.findViewById(R.id.txtTrackers);
			trackingText = (TextView) view.findViewById(R.id.txtTracking);
			postText = (TextView) view.findViewById(R.id.txtPost);
			userImageView = (ImageView) view.findViewById(R.id.imgUserImage);
			userStatusText = (TextView)view.findViewById(R.id.txtUserStatus);
			webLinkText = (TextView)view.findViewById(R.id.txtWebLink);
			privacyText = (TextView)view.findViewById(R.id.txtSetPrivacyText);
			privacyLayout = (RelativeLayout)view.findViewById(R.id.rlPrivacy);
			blockLayout = (RelativeLayout)view.findViewById(R.id.rlBlock);
			notificationLayout = (LinearLayout)view.findViewById(R.id.llNotification);
			acceptButton = (Button)view.findViewById(R.id.btnAccept);
			rejectButton = (Button)view.findViewById(R.id.btnReject);
			gridViewIcon = (ImageView) view.findViewById(R.id.imgGridView);
			listViewIcon = (ImageView) view.findViewById(R.id.imgListView);
			blockIcon = (ImageView) view.findViewById(R.id.imgBlock);
			gridViewIcon.setBackgroundResource(R.drawable.gridview_icon_blue);
			listViewIcon.setBackgroundResource(R.drawable.listview_icon);
			notificationLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the current profileData into the header. It runs on every successful response,
	 * including load-more and refresh, so counts, track state and block state are refreshed each
	 * time.
	 */
	final void bindProfile() {
		try {
			
			// Request status "4" shows the accept and reject bar; any other value hides it.
			if (profileData.getRequestStatus().trim().equals("4")) {
				notificationLayout.setVisibility(View.VISIBLE);
			}
			else {
				notificationLayout.setVisibility(View.GONE);
			}
			// Label and colour come from the same track status; for example, "1" gives "Tracking"
			// on the green background.
			trackButton.setText(getTrackLabel(profileData.getTrackStatus()));
			updateTrackButton(profileData.getTrackStatus());
			trackersText.setText(profileData.getTrackersCount());
			trackingText.setText(profileData.getTrackingCount());
			postText.setText(profileData.getPostCount());
			// Status and link are only overwritten when non-blank, otherwise the layout's text
			// stays; onClick compares the link text against that default placeholder.
			if (!profileData.getUserStatus().trim().equals("")) {
				userStatusText.setText(profileData.getUserStatus());
			}
			if (!profileData.getWebLink().trim().equals("")) {
				webLinkText.setText(profileData.getWebLink());
			}
			try {
				String THUMB_PROFILE_PIC_URL_PREFIX="http://cdn.example/uploads/ProfilePicture/Thumb_ProfilePic_";
				// The picture URL is the fixed thumbnail prefix, then userId, then ".png".
				String imageUrl = THUMB_PROFILE_PIC_URL_PREFIX.trim() + userId + ".png";
				userImageView.setTag(imageUrl);
				imageLoader.displayImage(imageUrl, userImageView, 100, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The name comes from the arguments, not the response. A null userName throws
				// here, and only this step is skipped.
				headerNameText.setText(AppUtils.capitalize(this.userName.trim()));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Block status "1" sets isBlocked and shows the unblock icon; any other value
				// clears the flag and shows the block icon.
				if (profileData.getBlockStatus().trim().equals("1")) {
					this.isBlocked = true;
					blockIcon.setBackgroundResource(R.drawable.unblock_icon);
				}
				else {
					this.isBlocked = false;
					blockIcon.setBackgroundResource(R.drawable.block_icon);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the initial page. When the response has posts, every feed field is set to the list
	 * the parser returned; otherwise the empty lists from initFeedLists stay. Both adapters are
	 * then rebuilt, because the old ones still reference the previous lists.
	 */
	final void loadFeeds() {
		try {
			if (profileData.getFeedIds()!= null
					&& profileData.getFeedIds().size() != 0) {
				feedSenderIds = profileData.getUserIds();
				feedSenderNames = profileData.getUserNames();
				feedIds = profileData.getFeedIds();
				feedLikeCounts = profileData.getLikeCounts();
				feedCommentCounts = profileData.getCommentCounts();
				feedUploadTimes = profileData.getUploadDates();
				feedTypes = profileData.getFeedTypes();
				feedLikedFlags = profileData.getLikedFlags();
				feedCaptions = profileData.getCaptions();
				feedSquawks = profileData.getSquawkStatuses();
				feedColorCodes = profileData.getColorCodes();
				feedEmbeddedSongs = profileData.getEmbeddedSongs();
				feedAddToLocationFlags = profileData.getAddToLocations();
				feedLatitudes = profileData.getLatitudes();
				feedLongitudes = profileData.getLongitudes();
				feedDownloadEmbeddedSongs = profileData.getDownloadSongs();
				feedLocationNames = profileData.getLocationNames();
				// For example, 10 ids give index 9, and a single id gives index 0.
				if (feedIds.size() > 1) {
					lastFeedId = (String) feedIds.get(feedIds.size() - 1);
				} else {
					lastFeedId = (String) feedIds.get(0);
				}
			}

			// The icons and the adapter are set to the grid view here.
			gridViewIcon.setBackgroundResource(R.drawable.gridview_icon_blue);
			listViewIcon.setBackgroundResource(R.drawable.listview_icon);
			feedAdapter = new FeedAdapter(this.getActivity(), getActivity(),
					feedSenderIds, feedSenderNames, feedIds, feedLikeCounts,
					feedUploadTimes, feedTypes, feedLikedFlags, feedCaptions,
					feedSquawks, feedColorCodes, feedEmbeddedSongs, feedAddToLocationFlags,
					feedLatitudes, feedLongitudes, feedCommentCounts,feedDownloadEmbeddedSongs,feedLocationNames, containerId);
			galleryAdapter = new ProfileFeedGridAdapter(this.getActivity(),
					getActivity(), feedIds, feedTypes, feedSquawks,
					feedColorCodes, containerId);
			galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
			feedListView.setAdapter(galleryAdapter);

			try {

				// Assumes more pages whenever this page returned any item; an empty page sets it
				// to false.
				hasMoreFeeds = profileData.getUserIds()
						.size() > 0;

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles load-more by appending each new post to the end of every list in place, so the
	 * existing adapters only need notifyDataSetChanged. An empty page returns before anything
	 * changes.
	 */
	final void appendFeeds() {
		try {
			if (profileData.getFeedIds() == null
					|| profileData.getFeedIds().size() == 0)
				return;
			// Every parser list must be at least as long as getUserIds(), or the loop stops
			// partway with some lists longer than others.
			for (int i = 0; i < profileData.getUserIds().size(); i++) {
				feedSenderIds.add(profileData.getUserIds().get(i));
				feedSenderNames.add(profileData.getUserNames().get(i));
				feedIds.add(profileData.getFeedIds().get(i));
				feedLikeCounts.add(profileData.getLikeCounts().get(i));
				feedCommentCounts.add(profileData.getCommentCounts().get(i));
				feedUploadTimes.add(profileData.getUploadDates().get(i));
				feedTypes.add(profileData.getFeedTypes().get(i));
				feedLikedFlags.add(profileData.getLikedFlags().get(i));
				feedCaptions.add(profileData.getCaptions().get(i));
				feedSquawks.add(profileData.getSquawkStatuses().get(i));
				feedColorCodes.add(profileData.getColorCodes().get(i));
				feedEmbeddedSongs.add(profileData.getEmbeddedSongs().get(i));
				feedAddToLocationFlags.add(profileData.getAddToLocations().get(i));
				feedLatitudes.add(profileData.getLatitudes().get(i));
				feedLongitudes.add(profileData.getLongitudes().get(i));
				feedDownloadEmbeddedSongs.add(profileData.getDownloadSongs().get(i));
				feedLocationNames.add(profileData.getLocationNames().get(i));
			}
			// For example, 10 loaded posts plus 10 new ones make lastFeedId the id at index 19.
			if (feedIds.size() > 1) {
				lastFeedId = (String) feedIds.get(feedIds.size() - 1);
			} else {
				lastFeedId = (String) feedIds.get(0);
			}
			feedAdapter.notifyDataSetChanged();
			// The grid is recomputed for the new total before the gallery is notified.
			galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
			galleryAdapter.notifyDataSetChanged();
			try {
				hasMoreFeeds = profileData.getUserIds()
						.size() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles refresh by inserting the new posts at index 0 of every list. An empty response
	 * returns before anything changes, and hasMoreFeeds is left alone.
	 */
	final void prependFeeds() {
		try {
			if (profileData.getUserIds().size() == 0) {
				return;
			}
			// Refreshed items are added from the last one to the first
			for (int i = profileData.getUserIds().size() - 1; i >= 0; i--) {
				feedSenderIds.add(0, profileData.getUserIds().get(i));
				feedSenderNames.add(0, profileData.getUserNames().get(i));
				feedIds.add(0, profileData.getFeedIds().get(i));
				feedLikeCounts.add(0, profileData.getLikeCounts().get(i));
				feedCommentCounts.add(0, profileData.getCommentCounts().get(i));
				feedUploadTimes.add(0, profileData.getUploadDates().get(i));
				feedTypes.add(0, profileData.getFeedTypes().get(i));
				feedLikedFlags.add(0, profileData.getLikedFlags().get(i));
				feedCaptions.add(0, profileData.getCaptions().get(i));
				feedSquawks.add(0, profileData.getSquawkStatuses().get(i));
				feedColorCodes.add(0, profileData.getColorCodes().get(i));
				feedEmbeddedSongs.add(0, profileData.getEmbeddedSongs().get(i));
				feedAddToLocationFlags.add(0, profileData.getAddToLocations().get(i));
				feedLatitudes.add(0, profileData.getLatitudes().get(i));
				feedLongitudes.add(0, profileData.getLongitudes().get(i));
				feedDownloadEmbeddedSongs.add(0, profileData.getDownloadSongs().get(i));
				feedLocationNames.add(0, profileData.getLocationNames().get(i));
			}
			// After a refresh, lastFeedId still names the oldest post, at the end of the list.
			if (feedIds.size() > 1) {
				lastFeedId = (String) feedIds.get(feedIds.size() - 1);
			} else {
				lastFeedId = (String) feedIds.get(0);
			}
			feedAdapter.notifyDataSetChanged();
			galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
			galleryAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no posts, the grid, list and map switches are disabled and privacyLayout shows one
	 * reason; with posts, all of them and chat are enabled again.
	 */
	final void updateEmptyState(){
		try {
			if (feedIds.size() == 0) {
				privacyLayout.setVisibility(View.VISIBLE);
				gridViewIcon.setBackgroundResource(R.drawable.grid_view_icon);
				listViewIcon.setBackgroundResource(R.drawable.listview_icon);
				gridViewLayout.setEnabled(false);
				listViewLayout.setEnabled(false);
				mapViewLayout.setEnabled(false);
				// Priority order: first "blocked by this user" (which also disables chat), then
				// private and not tracked, else no posts. For example, privacy "1" with track "0"
				// shows the private text, and track "1" shows "No posts available!".
				if (profileData.getBlockedByStatus().trim().equals("1")) {
					privacyText.setText("You are blocked by this user!");
					chatLayout.setEnabled(false);
				}
				else {
					if (profileData.getPrivacyStatus().trim().equals("1") && !profileData.getTrackStatus().trim().equals("1")) {
						privacyText.setText("This user is private!");
					}
					else {
						privacyText.setText("No posts available!");
					}
				}
			} else {
				privacyLayout.setVisibility(View.GONE);
				gridViewLayout.setEnabled(true);
				listViewLayout.setEnabled(true);
				mapViewLayout.setEnabled(true);
				chatLayout.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps "0" to Pending, "1" to Tracking and "2" to Track; any other value, or null, returns "".
	 * onClick and TrackActionCallback compare the button text against "Track", so these strings
	 * also decide when a track request can be sent.
	 */
	String getTrackLabel(String state) {
		String label = "";
		try {
			if (state.trim().equals("0")) {
				label = "Pending";
			}
			else if (state.trim().equals("1")) {
				label = "Tracking";
			}
			else if (state.trim().equals("2")) {
				label = "Track";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return label;
	}
	
	/**
	 * The bundle must not be null. CONTAINER is copied so the next screen can replace into the
	 * same container, and addToBackStack lets Back return here, where onCreateView runs again.
	 */
	private void showFragment(Fragment fragment, Bundle bundle) {
		try {
			FragmentManager manager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			bundle.putInt("CONTAINER", containerId);
			fragment.setArguments(bundle);
			transaction.setCustomAnimations(R.anim.trans_left_in,
					R.anim.trans_left_out, R.anim.trans_right_in,
					R.anim.trans_right_out);
			transaction.replace(containerId, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			if (view.equals(trackersLayout)) {
				FollowersFragment followersFragment = new FollowersFragment();
				Bundle bundle = new Bundle();
				bundle.putString("UserId", userId);
				showFragment(followersFragment, bundle);
				stopMedia();
			}
			else if (view.equals(trackingLayout)) {
				FollowingFragment followingFragment = new FollowingFragment();
				Bundle bundle = new Bundle();
				bundle.putString("UserId", userId);
				showFragment(followingFragment, bundle);
				stopMedia();
			}
			else if (view.equals(trackButton)) {
				// Only a button reading "Track" sends a request, with the viewer as follower, this
				// user as following and state "0"; taps on "Pending" or "Tracking" only stop
				// media.
				if (trackButton.getText().toString().trim().equalsIgnoreCase("Track")) {
					trackUser(TRACK_ACTION, "trackUser", "0", PrefsHelper.getSavedUserId(getActivity()),userId);
				}
				stopMedia();
			}
			else if (view.equals(gridViewLayout)) {
				isGridMode = true;
				gridViewIcon.setBackgroundResource(R.drawable.gridview_icon_blue);
				listViewIcon.setBackgroundResource(R.drawable.listview_icon);
				feedListView.setAdapter(galleryAdapter);
				stopMedia();
			}
			else if (view.equals(listViewLayout)) {
				isGridMode = false;
				listViewIcon.setBackgroundResource(R.drawable.listview_icon_blue);
				gridViewIcon.setBackgroundResource(R.drawable.grid_view_icon);
				feedListView.setAdapter(feedAdapter);
			}
			else if (view.equals(mapViewLayout)) {
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing map activity in the task and clears
				// activities above it.
				Intent intent = new Intent(getActivity(),ActivityMapView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("UserId", userId);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
				stopMedia();
			}
			else if (view.equals(chatLayout)) {
				Intent intent = new Intent(getActivity(),ActivityChatting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("FriendId", userId);
				intent.putExtra("FriendName", userName);
				getActivity().startActivity(intent);
				stopMedia();
			}
			else if (view.equals(acceptButton)) {
				// Accept and reject swap the roles: this user is the follower and the viewer is
				// the one followed. State "1" accepts and "2" rejects.
				trackUser(TRACK_RESPONSE_ACTION, "trackUser", "1",userId,PrefsHelper.getSavedUserId(getActivity()));
				stopMedia();
			}
			else if (view.equals(rejectButton)) {
				trackUser(TRACK_RESPONSE_ACTION, "trackUser", "2",userId,PrefsHelper.getSavedUserId(getActivity()));
				stopMedia();
			}
			else if (view.equals(webLinkText)) {
				if (!webLinkText.getText().toString().trim().equals("Website link is not available")) {
					String url= "http://"+webLinkText.getText().toString().trim();
					if (webLinkText.getText().toString().trim().contains("http")) {
						url =webLinkText.getText().toString().trim();
					}
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				stopMedia();
			}
			else if (view.equals(blockLayout)) {
				Dialog dialog = createBlockDialog();
				dialog.show();
				stopMedia();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the getMyFeedList request with page size 10 and the given isBefore and feedId strings.
	 * The mode goes back to ProfileLoadCallback. checkNetwork only warns, so the request is sent
	 * even with no network.
	 */
	void loadFeedPage(String mode, String before, String lastId) {
		try {
			checkNetwork();
			String API_METHOD_NAME = "getMyFeedList";
			JSONObject inputJson = new JSONObject();
			inputJson.put("userId", userId);
			inputJson.put("loginUserId", PrefsHelper.getSavedUserId(getActivity()));
			inputJson.put("pageSize", "10");
			inputJson.put("isBefore", before);
			inputJson.put("feedId", lastId);
			new ValueLoadTask(getActivity(), inputJson, API_METHOD_NAME, mode,
					new ProfileLoadCallback(this)).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * follower and following are passed in that order, so callers decide who tracks whom. The
	 * callback keeps actionType and state to apply the result.
	 */
	private void trackUser(final String actionType,String method,String state,String follower,String following) {
		try {
			new StatusUpdateTask(getActivity(), follower, following,state,method,new TrackActionCallback(this,actionType,state)).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setScrollListener() {
		try {
			// The scroll listener is given this fragment.
			feedListView.setOnScrollListener(new OtherProfileScrollListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * States "0" and "2" give the blue background and "1" gives green; any other value leaves the
	 * background unchanged.
	 */
	void updateTrackButton(String state) {
		try {
			if (state.trim().equals("0")) {
				trackButton.setBackgroundResource(R.drawable.round_corner_blue_button);
			}
			else if (state.trim().equals("1")) {
				trackButton.setBackgroundResource(R.drawable.round_corner_green_button);
			}
			else if (state.trim().equals("2")) {
				trackButton.setBackgroundResource(R.drawable.round_corner_blue_button);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the seventeen empty parallel lists. They must exist before setupAdapters, and
	 * appendFeeds and prependFeeds add to whichever lists the fields hold.
	 */
	public void initFeedLists() {
		feedSenderIds = new ArrayList();
		feedSenderNames = new ArrayList();
		feedIds = new ArrayList();
		feedLikeCounts = new ArrayList();
		feedCommentCounts = new ArrayList();
		feedUploadTimes = new ArrayList();
		feedTypes = new ArrayList();
		feedLikedFlags = new ArrayList();
		feedCaptions = new ArrayList();
		feedSquawks = new ArrayList();
		feedColorCodes = new ArrayList();
		feedEmbeddedSongs = new ArrayList();
		feedAddToLocationFlags = new ArrayList();
		feedLatitudes = new ArrayList();
		feedLongitudes = new ArrayList();
		feedDownloadEmbeddedSongs = new ArrayList();
		feedLocationNames = new ArrayList();
	}
	
	/**
	 * Formats the confirm-block or confirm-unblock string, depending on isBlocked, with userName.
	 * Both button listeners receive this fragment.
	 */
	public Dialog createBlockDialog() {
		String message = "";
		Context context = getActivity();
		if (this.isBlocked) {
			message = String.format(context.getString(R.string.text_confirm_unblock), this.userName);
		}
		else {
			message = String.format(context.getString(R.string.text_confirm_block), this.userName);
		}
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(R.string.button_yes,
						new ConfirmBlockListener(this))
				.setNegativeButton(R.string.button_no,
						new CancelClickListener(this)).create();
		return dialog;
	}
	
	final void checkNetwork() {
		try {
			// Only shows a toast; the caller carries on.
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				MessageUtil.showToast(getActivity(),R.string.text_internet_notavailable);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		stopMedia();
		try {
			// unregisterReceiver throws when the receiver is not registered, as after onPause, so
			// the empty catch ignores this second call.
			getActivity().unregisterReceiver(pushReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}	
}
