/*
 * Shows the signed-in user's own profile: a header with name, counts, status, link and photo sits
 * above one ListView that holds the user's feed either as a grid or as full rows. Feed data lives
 * in seventeen parallel lists, where the same index in each list describes one item. Both adapters
 * are built over those same list objects, so changing the lists and calling notifyDataSetChanged
 * updates either view. requestFeed starts a ValueLoadTask whose ProfileFeedCallback parses the
 * reply into profileInfo, then calls updateProfileViews and then showInitialFeed, appendFeed or
 * prependFeed according to the mode tag. Header clicks open other fragments in the same container,
 * open the chat or map screens, or start the photo picker, and releasePlayer stops any playing
 * media first.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.ImagePicker;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.FeedAdapter;
import com.android.picturesharing.adapters.ProfileFeedGridAdapter;
import com.android.picturesharing.model.ProfileFeedList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.ValueLoadTask;
import com.macktrack.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyProfileFragment extends Fragment implements View.OnClickListener
{
	private RelativeLayout editProfileLayout;
	private RelativeLayout trackersLayout;
	private RelativeLayout trackingLayout;
	private RelativeLayout postLayout;
	private RelativeLayout gridViewLayout;
	private RelativeLayout listViewLayout;
	private RelativeLayout mapViewLayout;
	ImageView userImageView;
	private TextView userNameView;
	private TextView userNameHeaderView;
	/**
	 * This field is static, so it is shared with any other code and points at the header of the
	 * most recently created view; messageButton below behaves the same way.
	 */
	public static TextView trackersCountView;
	private TextView trackingCountView;
	private TextView postCountView;
	private TextView statusView;
	private TextView webLinkView;
	private ImageView gridIconView;
	private ImageView listIconView;
	private ListView feedListView;
	public static Button messageButton;
	private RelativeLayout loadMoreLayout;
	private RelativeLayout moreOptionLayout;
	private RelativeLayout messageUserLayout;
	private RelativeLayout blockUserLayout;
	private RelativeLayout privacyLayout;

	/**
	 * Id of the container this fragment was placed in, read from the CONTAINER argument and passed
	 * to the adapters and child fragments so they replace content in the same place.
	 */
	private int containerId;
	private ImagePicker photoPicker;
	ImageLoader imageLoader;
	/**
	 * Request codes handed to ImagePicker; onActivityResult compares against them to tell the
	 * camera, gallery and upload results apart.
	 */
	private Integer galleryRequestCode = 123;
	private Integer uploadRequestCode = 999;
	private Integer cameraRequestCode = 111;
	/**
	 * Both are set by ProfileFeedCallback before any feed method runs; profileInfo always holds
	 * the most recently parsed page.
	 */
	ApiResponseParser profileParser = null;
	ProfileFeedList profileInfo = null;
	/**
	 * These static adapters sit over the parallel lists below. feedAdapter draws full rows and
	 * galleryAdapter draws the grid, and only one of them is attached to feedListView at a time.
	 */
	public static FeedAdapter feedAdapter;
	public static ProfileFeedGridAdapter galleryAdapter;
	/**
	 * True when the last page held at least one item.
	 */
	boolean hasMoreItems = false;

	/**
	 * Parallel lists: index i in every list belongs to the same feed item, so every add, insert or
	 * clear must touch all seventeen together to keep them the same length and order.
	 */
	ArrayList feedSenderIds;
	ArrayList feedSenderNames;
	ArrayList feedIds;
	ArrayList feedLikeCounts;
	ArrayList feedCommentCounts;
	ArrayList feedUploadTimes;
	ArrayList feedTypes;
	ArrayList feedLikedFlags;
	ArrayList feedCaptions;
	ArrayList feedSquawks;
	ArrayList feedColorCodes;
	ArrayList feedEmbeddedSongs;
	ArrayList feedAddToLocationFlags;
	ArrayList feedLatitudes;
	ArrayList feedLongitudes;
	ArrayList feedDownloadEmbeddedSongs;
	ArrayList feedLocationNames;
	/**
	 * Id of the last item in the lists, updated after each load; it is static, so all instances
	 * share it.
	 */
	static String lastFeedId;
	/**
	 * Mode tags passed through ValueLoadTask and compared in ProfileFeedCallback to choose how a
	 * page is merged.
	 */
	static String INITIAL_TAG = "INITIAL";
	static String LOADMORE_TAG = "LOADMORE";
	static String REFRESH_TAG = "REFRESH";
	/**
	 * True while the grid adapter is attached; onClick changes it when the user switches views.
	 */
	boolean isGridMode = true;
	/**
	 * Row count returned by buildGrid for the current number of items.
	 */
	int galleryRowCount;

	/* Function to setup list adapter */
	private void setupAdapter()
	{
		try
		{
			// Both adapters receive the list objects themselves, which at this point are still the
			// empty lists from initLists. The grid is attached first, matching the default grid
			// mode.
			feedAdapter = new FeedAdapter(getActivity(), getActivity(), feedSenderIds, feedSenderNames, feedIds, feedLikeCounts, feedUploadTimes,
					feedTypes, feedLikedFlags, feedCaptions, feedSquawks, feedColorCodes, feedEmbeddedSongs, feedAddToLocationFlags, feedLatitudes, feedLongitudes, feedCommentCounts, feedDownloadEmbeddedSongs,
					feedLocationNames, containerId);
			galleryAdapter = new ProfileFeedGridAdapter(getActivity(), getActivity(), feedIds, feedTypes, feedSquawks, feedColorCodes, containerId);
			galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
			feedListView.setAdapter(galleryAdapter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to read arguments */
	private void readArguments()
	{
		try
		{
			Bundle bundle;
			bundle = this.getArguments();
			// containerId must be read before any adapter or child fragment is created, because
			// they all receive it.
			containerId = bundle.getInt("CONTAINER");
			String notiId = bundle.getString("NOTI_ID");
			String notiName = bundle.getString("NOTI_NAME");

			// A non-blank NOTI_ID argument opens the chat with that user right away, without
			// waiting for the profile to load.
			if (notiId != null && notiId.trim().equals("") == false)
			{
				openChat(notiId, notiName);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to set click listeners */
	private void setClickListeners()
	{
		try
		{
			editProfileLayout.setOnClickListener(this);
			trackersLayout.setOnClickListener(this);
			trackingLayout.setOnClickListener(this);
			postLayout.setOnClickListener(this);
			gridViewLayout.setOnClickListener(this);
			listViewLayout.setOnClickListener(this);
			mapViewLayout.setOnClickListener(this);
			userImageView.setOnClickListener(this);
			moreOptionLayout.setOnClickListener(this);
			loadMoreLayout.setOnClickListener(this);
			webLinkView.setOnClickListener(this);
			messageUserLayout.setOnClickListener(this);
			blockUserLayout.setOnClickListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to update views */
	final void updateProfileViews()
	{
		try
		{
			userNameView.setText(AppUtils.capitalize(PrefsHelper.getUserName(getActivity())));
			userNameHeaderView.setText(AppUtils.capitalize(PrefsHelper.getUserName(getActivity())));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// If profileInfo is null this throws, and the outer catch leaves every header field
			// below unchanged.
			trackersCountView.setText(profileInfo.getTrackersCount());
			trackingCountView.setText(profileInfo.getTrackingCount());
			postCountView.setText(profileInfo.getPostCount());

			// Status and link text are only replaced when non-blank, so the layout's own text
			// stays in place for an empty value.
			if (profileInfo.getUserStatus().trim().equals("") == false)
			{
				statusView.setText(profileInfo.getUserStatus());
			}

			if (profileInfo.getWebLink().trim().equals("") == false)
			{
				webLinkView.setText(profileInfo.getWebLink());
			}

			try
			{
				// The thumbnail URL is built from the saved user id rather than taken from the
				// reply, and the same string is stored as the view's tag.
				String logoUrl = "http://ads.app.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim() + PrefsHelper.getSavedUserId(getActivity()) + ".png";
				userImageView.setTag(logoUrl);
				imageLoader.displayImage(logoUrl, userImageView, 100, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			AppUtils.refreshMessageBadge(getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to check network */
	private void checkNetwork()
	{
		try
		{
			// Only shows a warning; callers still go on to send their request.
			if (NetworkUtil.isNetworkAvailable(getActivity()) == false)
			{
				MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to update empty state */
	private void updateEmptyState()
	{
		try
		{
			// An empty feed shows privacyLayout, resets both icons to their unselected look and
			// disables the grid, list and map toggles; the non-empty branch enables them again.
			if (feedIds.size() == 0)
			{
				privacyLayout.setVisibility(View.VISIBLE);
				gridIconView.setBackgroundResource(R.drawable.grid_view_icon);
				listIconView.setBackgroundResource(R.drawable.listview_icon);
				gridViewLayout.setEnabled(false);
				listViewLayout.setEnabled(false);
				mapViewLayout.setEnabled(false);
			}
			else
			{
				privacyLayout.setVisibility(View.GONE);
				gridViewLayout.setEnabled(true);
				listViewLayout.setEnabled(true);
				mapViewLayout.setEnabled(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to append feed at bottom */
	final void appendFeed()
	{
		try
		{
			// The guard checks the feed ids but the loop counts the user ids, so every list in
			// profileInfo must have the same size, or a get(i) throws and the catch leaves the
			// lists partly extended.
			if (profileInfo.getFeedIds() != null && profileInfo.getFeedIds().size() != 0)
			{
				for (int i = 0; i < profileInfo.getUserIds().size(); i++)
				{
					feedSenderIds.add(profileInfo.getUserIds().get(i));
					feedSenderNames.add(profileInfo.getUserNames().get(i));
					feedIds.add(profileInfo.getFeedIds().get(i));
					feedLikeCounts.add(profileInfo.getLikeCounts().get(i));
					feedCommentCounts.add(profileInfo.getCommentCounts().get(i));
					feedUploadTimes.add(profileInfo.getUploadDates().get(i));
					feedTypes.add(profileInfo.getFeedTypes().get(i));
					feedLikedFlags.add(profileInfo.getLikedFlags().get(i));
					feedCaptions.add(profileInfo.getCaptions().get(i));
					feedSquawks.add(profileInfo.getSquawkStatuses().get(i));
					feedColorCodes.add(profileInfo.getColorCodes().get(i));
					feedEmbeddedSongs.add(profileInfo.getEmbeddedSongs().get(i));
					feedAddToLocationFlags.add(profileInfo.getAddToLocations().get(i));
					feedLatitudes.add(profileInfo.getLatitudes().get(i));
					feedLongitudes.add(profileInfo.getLongitudes().get(i));
					feedDownloadEmbeddedSongs.add(profileInfo.getDownloadSongs().get(i));
					feedLocationNames.add(profileInfo.getLocationNames().get(i));
				}

				// For a single item the last index is 0, so both branches pick the final element;
				// for example, ids [7, 9, 12] give lastFeedId 12.
				if (feedIds.size() > 1)
				{
					lastFeedId = (String) feedIds.get(feedIds.size() - 1);
				}
				else
				{
					lastFeedId = (String) feedIds.get(0);
				}

				feedAdapter.notifyDataSetChanged();
				// The grid is rebuilt for the new total before it is notified, because its row
				// count depends on the item count.
				galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
				galleryAdapter.notifyDataSetChanged();
			}

			try
			{
				// A page with any items keeps hasMoreItems true, and an empty page sets it false.
				hasMoreItems = profileInfo.getUserIds().size() > 0 ? true : false;
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}

			// Runs even when the page was empty, so a feed that is still empty shows the empty
			// state.
			updateEmptyState();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to add refreshed feed at the top of the lists */
	final void prependFeed()
	{
		try
		{
			if (profileInfo.getUserIds().size() != 0)
			{
				// Walking the page backwards while inserting at 0 keeps its order at the top: a
				// page [a, b, c] is inserted as c, then b, then a, giving a, b, c followed by the
				// old items.
				for (int i = profileInfo.getUserIds().size() - 1; i >= 0; i--)
				{
					feedSenderIds.add(0, profileInfo.getUserIds().get(i));
					feedSenderNames.add(0, profileInfo.getUserNames().get(i));
					feedIds.add(0, profileInfo.getFeedIds().get(i));
					feedLikeCounts.add(0, profileInfo.getLikeCounts().get(i));
					feedCommentCounts.add(0, profileInfo.getCommentCounts().get(i));
					feedUploadTimes.add(0, profileInfo.getUploadDates().get(i));
					feedTypes.add(0, profileInfo.getFeedTypes().get(i));
					feedLikedFlags.add(0, profileInfo.getLikedFlags().get(i));
					feedCaptions.add(0, profileInfo.getCaptions().get(i));
					feedSquawks.add(0, profileInfo.getSquawkStatuses().get(i));
					feedColorCodes.add(0, profileInfo.getColorCodes().get(i));
					feedEmbeddedSongs.add(0, profileInfo.getEmbeddedSongs().get(i));
					feedAddToLocationFlags.add(0, profileInfo.getAddToLocations().get(i));
					feedLatitudes.add(0, profileInfo.getLatitudes().get(i));
					feedLongitudes.add(0, profileInfo.getLongitudes().get(i));
					feedDownloadEmbeddedSongs.add(0, profileInfo.getDownloadSongs().get(i));
					feedLocationNames.add(0, profileInfo.getLocationNames().get(i));
				}

				// Same rule as in appendFeed. A prepend leaves the final element as it was, unless
				// the lists were empty before.
				if (feedIds.size() > 1)
				{
					lastFeedId = (String) feedIds.get(feedIds.size() - 1);
				}
				else
				{
					lastFeedId = (String) feedIds.get(0);
				}

				feedAdapter.notifyDataSetChanged();
				galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
				galleryAdapter.notifyDataSetChanged();
			}
			else
			{
				// An empty refresh only updates the empty state; the lists and adapters are left
				// as they were.
				updateEmptyState();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to show initial feed list */
	final void showInitialFeed()
	{
		try
		{
			// Clears the current lists first. The old adapters still hold those lists, so they
			// show an empty feed until the new adapters are set below.
			clearLists();

			if (profileInfo.getFeedIds() != null && profileInfo.getFeedIds().size() != 0)
			{
				// The fields are pointed at profileInfo's own lists instead of copies, so later
				// appends and prepends change those lists; when the page is empty, the cleared
				// lists are kept.
				feedSenderIds = profileInfo.getUserIds();
				feedSenderNames = profileInfo.getUserNames();
				feedIds = profileInfo.getFeedIds();
				feedLikeCounts = profileInfo.getLikeCounts();
				feedCommentCounts = profileInfo.getCommentCounts();
				feedUploadTimes = profileInfo.getUploadDates();
				feedTypes = profileInfo.getFeedTypes();
				feedLikedFlags = profileInfo.getLikedFlags();
				feedCaptions = profileInfo.getCaptions();
				feedSquawks = profileInfo.getSquawkStatuses();
				feedColorCodes = profileInfo.getColorCodes();
				feedEmbeddedSongs = profileInfo.getEmbeddedSongs();
				feedAddToLocationFlags = profileInfo.getAddToLocations();
				feedLatitudes = profileInfo.getLatitudes();
				feedLongitudes = profileInfo.getLongitudes();
				feedDownloadEmbeddedSongs = profileInfo.getDownloadSongs();
				feedLocationNames = profileInfo.getLocationNames();

				if (feedIds.size() > 1)
				{
					lastFeedId = (String) feedIds.get(feedIds.size() - 1);
				}
				else
				{
					lastFeedId = (String) feedIds.get(0);
				}
			}

			// An initial load always returns the icons and the attached adapter to the grid look.
			gridIconView.setBackgroundResource(R.drawable.gridview_icon_blue);
			listIconView.setBackgroundResource(R.drawable.listview_icon);

			updateEmptyState();

			// New adapters are needed because the list fields may now refer to different objects
			// than the ones the old adapters hold.
			feedAdapter = new FeedAdapter(getActivity(), getActivity(), feedSenderIds, feedSenderNames, feedIds, feedLikeCounts, feedUploadTimes,
					feedTypes, feedLikedFlags, feedCaptions, feedSquawks, feedColorCodes, feedEmbeddedSongs, feedAddToLocationFlags, feedLatitudes, feedLongitudes, feedCommentCounts, feedDownloadEmbeddedSongs,
					feedLocationNames, containerId);
			galleryAdapter = new ProfileFeedGridAdapter(getActivity(), getActivity(), feedIds, feedTypes, feedSquawks, feedColorCodes, containerId);
			galleryRowCount = galleryAdapter.buildGrid(feedIds.size());
			feedListView.setAdapter(galleryAdapter);

			try
			{
				hasMoreItems = profileInfo.getUserIds().size() > 0 ? true : false;
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to release the media player of the list adapter */
	final void releasePlayer()
	{
		// Expects feedAdapter to be built already. It clears the static playing flag, releases the
		// player and redraws the rows.
		if (feedAdapter.player != null)
		{
			try
			{
				FeedAdapter.isMusicPlaying = false;
				feedAdapter.player.release();
				feedAdapter.notifyDataSetChanged();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		try
		{
			// Runs whether or not an audio player existed; onResume passes false to the same
			// callback. A missing callback only prints a stack trace.
			feedAdapter.activeVideoCallback.onComplete(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to open fragment */
	private void openFragment(Fragment fragment, Bundle bundle)
	{
		try
		{
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			// Every child fragment gets this fragment's container id so it can in turn replace
			// content in the same container.
			bundle.putInt("CONTAINER", containerId);
			fragment.setArguments(bundle);
			// The four animations are the enter, exit, pop-enter and pop-exit pair; replacing and
			// adding to the back stack lets Back bring this profile back.
			transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
			transaction.replace(containerId, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to bind views */
	private void bindViews(View layout)
	{
		try
		{
			// These ids are looked up in the list header passed in, not in the root layout; the
			// grid icon is also set as the selected one.
			editProfileLayout = (RelativeLayout) layout.findViewById(R.id.rlEditProfile);
			trackersLayout = (RelativeLayout) layout.findViewById(R.id.rlTrackers);
			trackingLayout = (RelativeLayout) layout.findViewById(R.id.rlTracking);
			postLayout = (RelativeLayout) layout.findViewById(R.id.rlPost);
			gridViewLayout = (RelativeLayout) layout.findViewById(R.id.rlGridView);
			listViewLayout = (RelativeLayout) layout.findViewById(R.id.rlListView);
			mapViewLayout = (RelativeLayout) layout.findViewById(R.id.rlMapView);
			messageUserLayout = (RelativeLayout) layout.findViewById(R.id.rlMessageUserList);
			blockUserLayout = (RelativeLayout) layout.findViewById(R.id.rlBlockUserList);
			privacyLayout = (RelativeLayout) layout.findViewById(R.id.rlPrivacy);
			userNameHeaderView = (TextView) layout.findViewById(R.id.txtUserName1);
			trackersCountView = (TextView) layout.findViewById(R.id.txtTrackers);
			trackingCountView = (TextView) layout.findViewById(R.id.txtTracking);
			postCountView = (TextView) layout.findViewById(R.id.txtPost);
			statusView = (TextView) layout.findViewById(R.id.txtStatus);
			webLinkView = (TextView) layout.findViewById(R.id.txtWebLink);
			userImageView = (ImageView) layout.findViewById(R.id.imgUserImage);
			gridIconView = (ImageView) layout.findViewById(R.id.imgGridView);
			listIconView = (ImageView) layout.findViewById(R.id.imgListView);
			messageButton = (Button) layout.findViewById(R.id.btnMsg);
			gridIconView.setBackgroundResource(R.drawable.gridview_icon_blue);
			listIconView.setBackgroundResource(R.drawable.listview_icon);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to open chat activity */
	private void openChat(String senderId, String senderName)
	{
		try
		{
			// With FLAG_ACTIVITY_CLEAR_TOP, if ActivityChatting is already in the task, the
			// activities above it are closed and it receives this intent.
			Intent intent = new Intent(getActivity(), ActivityChatting.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("FriendId", senderId);
			intent.putExtra("FriendName", senderName);
			getActivity().startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to request a page of the user's own feed */
	void requestFeed(String mode, String direction, String id)
	{
		try
		{
			// The request is still sent when checkNetwork finds no connection.
			checkNetwork();
			JSONObject json = new JSONObject();
			// The same saved id is sent as both the profile owner and the viewer, because this
			// screen shows the user's own feed.
			json.put("userId", PrefsHelper.getSavedUserId(getActivity()));
			json.put("loginUserId", PrefsHelper.getSavedUserId(getActivity()));
			json.put("pageSize", "10");
			// direction and id are sent as given, and the initial load uses "0" for both. mode
			// goes to the task and comes back in ProfileFeedCallback.onComplete to choose how the
			// page is merged.
			json.put("isBefore", direction);
			json.put("feedId", id);
			ValueLoadTask task = new ValueLoadTask(getActivity(), json, "getMyFeedList", mode, new ProfileFeedCallback(this));
			task.execute(new String[] {});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to register scroll listener on profile list */
	private void setScrollListener()
	{
		try
		{
			feedListView.setOnScrollListener(new MyProfileScrollListener(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Function to initialize lists */
	public void initLists()
	{
		// Must run before setupAdapter so the adapters receive real, empty lists.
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

	/* Function to clear lists */
	public void clearLists()
	{
		// All lists are cleared together so the parallel lists stay the same length.
		feedSenderIds.clear();
		feedSenderNames.clear();
		feedIds.clear();
		feedLikeCounts.clear();
		feedCommentCounts.clear();
		feedUploadTimes.clear();
		feedTypes.clear();
		feedLikedFlags.clear();
		feedCaptions.clear();
		feedSquawks.clear();
		feedColorCodes.clear();
		feedEmbeddedSongs.clear();
		feedAddToLocationFlags.clear();
		feedLatitudes.clear();
		feedLongitudes.clear();
		feedDownloadEmbeddedSongs.clear();
		feedLocationNames.clear();
	}

	/* Function to load view of fragment */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.activity_my_profile, container, false);

		try
		{
			hasMoreItems = false;
			isGridMode = true;
			feedListView = (ListView) layout.findViewById(R.id.lvFeedList);
			loadMoreLayout = (RelativeLayout) layout.findViewById(R.id.rlLoadMore);
			moreOptionLayout = (RelativeLayout) layout.findViewById(R.id.rlMoreOption);
			userNameView = (TextView) layout.findViewById(R.id.txtUserName);
			// The header is inflated against the ListView and added before any adapter is set;
			// bindViews below reads its views from this header.
			ViewGroup layoutHeader = (ViewGroup) inflater.inflate(R.layout.style_my_profile_header, feedListView, false);
			feedListView.addHeaderView(layoutHeader);
			// Runs before the adapters are built because it sets containerId, which they receive.
			readArguments();
			imageLoader = new ImageLoader(getActivity(), "USER");
			bindViews(layoutHeader);
			setClickListeners();
			setScrollListener();
			// initLists, setupAdapter and the initial request must run in this order, because the
			// callback's showInitialFeed clears the lists that setupAdapter attached.
			initLists();
			setupAdapter();

			try
			{
				checkNetwork();
				requestFeed(INITIAL_TAG, "0", "0");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return layout;
	}

	/* Function to handle actions on image picker option */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			// The three request codes are checked independently, and only a RESULT_OK result is
			// acted on. Camera and gallery results both lead to cropping, and the gallery case
			// passes the picked image's URI from data.
			if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK)
			{
				photoPicker.cropImage(Uri.parse(""));
			}

			if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK)
			{
				photoPicker.cropImage(data.getData());
			}

			if (requestCode == uploadRequestCode && resultCode == Activity.RESULT_OK)
			{
				// The cropped profile image is loaded back, encoded as Base64 text and sent by
				// UpdateProfilePictureTask.
				Bitmap bitmap = photoPicker.loadImage("PROFILE");
				String path = photoPicker.encodeBitmapToBase64(bitmap);
				checkNetwork();
				new UpdateProfilePictureTask(MyProfileFragment.this, path).execute(new String[] {});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/* Lifecycle callback: scroll list to top, refresh the message badge and re-enable video playback */
	@Override
	public void onResume()
	{
		try
		{
			// Scrolls to the first row each time the fragment comes back.
			feedListView.setSelection(0);
			AppUtils.refreshMessageBadge(getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			feedAdapter.activeVideoCallback.onComplete(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onResume();
	}

	/* Lifecycle callback: release the player */
	@Override
	public void onPause()
	{
		releasePlayer();
		super.onPause();
	}

	/* Function to handle actions on click events of view */
	@Override
	public void onClick(View v)
	{
		try
		{
			// Clicks are matched by view identity. Every branch except the list toggle also calls
			// releasePlayer.
			if (v.equals(editProfileLayout))
			{
				openFragment(new EditProfileFragment(), new Bundle());
				releasePlayer();
			}
			else if (v.equals(trackersLayout))
			{
				FollowersFragment fragment = new FollowersFragment();
				Bundle bundle = new Bundle();
				bundle.putString("UserId", PrefsHelper.getSavedUserId(getActivity()));
				openFragment(fragment, bundle);
				releasePlayer();
			}
			else if (v.equals(trackingLayout))
			{
				FollowingFragment fragment = new FollowingFragment();
				Bundle bundle = new Bundle();
				bundle.putString("UserId", PrefsHelper.getSavedUserId(getActivity()));
				openFragment(fragment, bundle);
				releasePlayer();
			}
			else if (v.equals(moreOptionLayout))
			{
				MoreOptionsFragment fragment = new MoreOptionsFragment();
				openFragment(fragment, new Bundle());
				releasePlayer();
			}
			else if (v.equals(gridViewLayout))
			{
				isGridMode = true;
				gridIconView.setBackgroundResource(R.drawable.gridview_icon_blue);
				listIconView.setBackgroundResource(R.drawable.listview_icon);
				feedListView.setAdapter(galleryAdapter);
				releasePlayer();
			}
			else if (v.equals(listViewLayout))
			{
				isGridMode = false;
				listIconView.setBackgroundResource(R.drawable.listview_icon_blue);
				gridIconView.setBackgroundResource(R.drawable.grid_view_icon);
				// No reload is needed, because the list adapter reads the same lists as the grid.
				feedListView.setAdapter(feedAdapter);
			}
			else if (v.equals(mapViewLayout))
			{
				Intent intent = new Intent(getActivity(), ActivityMapView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("UserId", PrefsHelper.getSavedUserId(getActivity()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				releasePlayer();
			}
			else if (v.equals(userImageView))
			{
				photoPicker = new ImagePicker(getActivity(), getActivity(), userImageView, galleryRequestCode, cameraRequestCode, uploadRequestCode);
				photoPicker.showPickerDialog();
				releasePlayer();
			}
			else if (v.equals(loadMoreLayout))
			{
				// Reloads the first page with the INITIAL tag, which clears the lists and builds
				// new adapters when the reply arrives.
				feedListView.setSelection(0);
				checkNetwork();
				requestFeed(INITIAL_TAG, "0", "0");
				releasePlayer();
			}
			else if (v.equals(webLinkView))
			{
				if (webLinkView.getText().toString().trim().equals("Website link is not available") == false)
				{
					String url = "";

					if (webLinkView.getText().toString().trim().contains("http"))
					{
						url = webLinkView.getText().toString().trim();
					}
					else
					{
						url = "http://" + webLinkView.getText().toString().trim();
					}

					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}

				releasePlayer();
			}
			else if (v.equals(messageUserLayout))
			{
				MessageUserListFragment fragment = new MessageUserListFragment();
				Bundle bundle = new Bundle();
				openFragment(fragment, bundle);
				releasePlayer();
			}
			else if (v.equals(blockUserLayout))
			{
				BlockUserListFragment fragment = new BlockUserListFragment();
				Bundle bundle = new Bundle();
				openFragment(fragment, bundle);
				releasePlayer();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Lifecycle callback: release the player */
	@Override
	public void onDestroy()
	{
		releasePlayer();
		super.onDestroy();
	}
}
