/*
 * Shows one feed item handed over in the intent extras (a coloured text status, a video or an
 * image, chosen by FEEDTYPE) and lets the user post it to trackers or to chosen users, or send it
 * to social networks. onCreate resets the static place and song fields, reads the extras, binds
 * the views, fills the content area for the type and opens on the trackers tab. The share button
 * runs validateAndSubmit, which builds a JSON description of the feed and hands it with the
 * content to UploadTask. The activity then finishes with RESULT_OK. The public static fields are
 * shared with other screens, which set them while this one is open.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.AppUtil.CustomVideoView;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.MediaLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.UploadTask;
import com.android.picturesharing.TumblrSharing.TumblrPoster;
import com.android.picturesharing.TwitterSharing.ShareHelper;
import com.android.picturesharing.adapters.ShareToAdapter;
import com.android.picturesharing.facebook.FacebookVideoSharer;
import com.android.picturesharing.foursquare.FoursquarePhotoUploader;
import com.facebook.Session;
import com.macktrack.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity to share feeds to trackers or social networks
 */
public class ActivityShareTo extends Activity implements View.OnClickListener {

	/**
	 * Every button on this line is registered in setClickListeners and told apart by identity in
	 * onClick.
	 */
	private RelativeLayout trackersButton, directButton, locationButton,twitterButton, shareButton;
	private RelativeLayout facebookButton, fileButton, videoLayout, squawkLayout,addMusicButton;
	private RelativeLayout imageLayout;
	private EditText captionEdit, searchEdit;
	private LinearLayout trackersContainer, directContainer;
	Activity activity = this;
	Context context = this;
	private LinearLayout trackerList;
	/**
	 * What feedContent holds depends on feedType: the status text for "2", a video path for "1",
	 * an image file name for "0". userList stays empty unless validateAndSubmit fills it in direct
	 * mode.
	 */
	private String feedContent, feedType, colorCode, userList = "";
	private ImageView selectedImage,addToMapIcon;
	private TextView squawkText;
	private TextView shareText;
	/**
	 * Static, so code outside this activity can reach them; findViews points them at this
	 * instance's views.
	 */
	public static TextView userSelectedText,nameThisLocationText,addMusicText;

	/**
	 * For images this is the decoded file from loadImage; for status posts it is replaced by a
	 * snapshot of the status layout whenever a social button is pressed.
	 */
	private Bitmap shareBitmap;
	CustomVideoView selectedVideo;
	/**
	 * directMode is true while the Direct tab is active. addToLocation follows the map icon and is
	 * sent as "1" or "0".
	 */
	private boolean directMode = false, addToLocation = false;
	/**
	 * Public static, so the place and song screens can set them. Emptied when a share screen
	 * opens, so a post does not carry the previous post's place and song.
	 */
	public static String latitude = "", longitude = "", nameThisLocation = "",
			embeddedSong = "", downloadEmbeddedSong = "";
	/**
	 * Holds user strings chosen in direct mode; initSharing creates it, each tab switch clears it
	 * and validateAndSubmit joins it into userList.
	 */
	public static ArrayList selectedUsers;
	private ShareHelper shareHelper;
	private ShareToAdapter listAdapter;
	private MediaLoader imageLoader;
	/**
	 * Parallel lists: the id at index i belongs to the name at index i, and filterTrackers and
	 * refreshList copy them in pairs.
	 */
	ArrayList trackerIds, trackerNames;
	ImageView playVideoIcon;
	private TumblrPoster tumblrSharing;
	private AppUtils storageHelper;

	/**
	 * Function to capture a snapshot of view
	 */
	private static Bitmap captureView(View view) {
		// The snapshot has the view's own size, so the whole view is captured.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// A view that has not been laid out has zero width or height, which makes createBitmap
		// throw; the caller's catch absorbs it.
		Canvas canvas = new Canvas(bitmap);
		// Drawing into a canvas backed by the bitmap renders the view and its children into it as
		// they appear now.
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Initialize options for Social Networks
	 */
	private void initSharing() {
		try {

			// Must run before selectTrackers in onCreate, which clears selectedUsers and would
			// otherwise fail on a null list.
			shareHelper = new ShareHelper(context);

			trackerIds = new ArrayList();
			trackerNames = new ArrayList();
			// selectedUsers is static and replaced here, so a list left by an earlier instance is
			// dropped.
			selectedUsers = new ArrayList();
			imageLoader = new MediaLoader(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to filter trackers
	 */
	void filterTrackers(CharSequence cs) {
		try {

			ArrayList matchedIds = new ArrayList();
			ArrayList matchedNames = new ArrayList();

			// The match uses String.contains, so it is case-sensitive and an empty query keeps
			// every tracker. Example: names [alpha, beta, alps] and query "al" keep alpha and alps
			// with the ids from positions 0 and 2.
			for (int i = 0; i < trackerNames.size(); i++) {
				if (((String) trackerNames.get(i)).contains(cs)) {
					matchedIds.add(trackerIds.get(i));
					matchedNames.add(trackerNames.get(i));
				}
			}

			// A new adapter is built for each query. Every row comes from getView with no recycled
			// view and goes straight into a LinearLayout, after the old rows are removed.
			listAdapter = new ShareToAdapter(context, matchedIds, matchedNames);
			listAdapter.notifyDataSetChanged();
			trackerList.removeAllViews();
			for (int i = 0; i < listAdapter.getCount(); i++) {

				View item = listAdapter.getView(i, null, null);
				trackerList.addView(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to load selected image to given imageView
	 */
	private void loadImage(String fileName) {
		try {

			// The decoded bitmap is kept so the social buttons can share it without decoding the
			// file again.
			shareBitmap = imageLoader.decodeBitmapFile(fileName);
			selectedImage.setImageBitmap(shareBitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to read the intent extras
	 */
	private void readIntentExtras() {
		try {

			Intent i = getIntent();
			// If the intent has no extras this throws; the catch leaves all three fields null, and
			// setupFeedView then fails on feedType and changes nothing.
			feedContent = i.getExtras().getString("FEEDCONTANT");
			feedType = i.getExtras().getString("FEEDTYPE");
			colorCode = i.getExtras().getString("COLORCODE");
			Log.e("FEEDCONTANT", feedContent + " >>");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Function to setup video view
	 */
	private void setupVideo(String videoPath) {
		try {

			// Nothing here starts playback; the media controller and the listeners on the play
			// icon and the video respond to the user.
			selectedVideo
					.setPlayPauseListener(new ShareMediaPlaybackListener(this));

			Uri video = Uri.parse(videoPath);
			selectedVideo.setVideoURI(video);

			// The controller is anchored to the video view so its controls appear over the video.
			MediaController mc = new MediaController(this);
			mc.setAnchorView(selectedVideo);
			mc.setMediaPlayer(selectedVideo);
			selectedVideo.setMediaController(mc);
			selectedVideo.requestFocus();

			playVideoIcon.setOnClickListener(new PlayClickListener(this));

			selectedVideo
					.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FUnction to setup the display as per received feedtype
	 */
	private void setupFeedView() {
		try {
			// Types are compared after trimming, so " 1" counts as a video; any type other than
			// "0", "1" or "2" leaves the layouts as they are.
			if (feedType.trim().equals("2")) {

				squawkLayout.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);

				squawkText.setText(feedContent);

				// colorCode is a palette index sent as text: "3" selects ColorPalette.colors[3],
				// which Color.parseColor turns into the background. A non-numeric or out-of-range
				// code throws after the text is already set, so the background stays unchanged.
				String statusColor = ColorPalette.colors[Integer
						.parseInt(colorCode)];
				squawkLayout.setBackgroundColor(Color.parseColor(statusColor));

			} else if (feedType.trim().equals("1")) {

				// For video the Twitter and Facebook buttons and the share label are hidden. The
				// file button stays visible, but onClick ignores it for video.
				squawkLayout.setVisibility(View.GONE);
				imageLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				twitterButton.setVisibility(View.GONE);
				shareText.setVisibility(View.GONE);
				facebookButton.setVisibility(View.GONE);

				setupVideo(feedContent);
			} else if (feedType.trim().equals("0")) {

				squawkLayout.setVisibility(View.GONE);
				imageLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);

				loadImage(feedContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show toast message
	 */
	private void showToast(final String message) {
		
		// Posting through runOnUiThread lets callers on any thread show the toast; on the UI
		// thread it runs at once.
		Runnable toastRunnable = new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT)
						.show();

			}
		};

		runOnUiThread(toastRunnable);
	}

	
	/**
	 * Bind widgets
	 */
	private void findViews() {
		try {

			trackersButton = (RelativeLayout) findViewById(R.id.rlTrackers);
			directButton = (RelativeLayout) findViewById(R.id.rlDirect);
			locationButton = (RelativeLayout) findViewById(R.id.rlNameThisLocation);
			shareButton = (RelativeLayout) findViewById(R.id.rlShareBtn);

			facebookButton = (RelativeLayout) findViewById(R.id.rlFB);

			twitterButton = (RelativeLayout) findViewById(R.id.rlTW);

			fileButton = (RelativeLayout) findViewById(R.id.rlFS);
			
			squawkLayout = (RelativeLayout) findViewById(R.id.rlSquawk);

			videoLayout = (RelativeLayout) findViewById(R.id.rlvideoSelected);

			imageLayout = (RelativeLayout) findViewById(R.id.rlimgSelected);

			captionEdit = (EditText) findViewById(R.id.edtAddCaption);
			searchEdit = (EditText) findViewById(R.id.edtSearch);

			trackerList = (LinearLayout) findViewById(R.id.lvTrackerList);
			selectedImage = (ImageView) findViewById(R.id.imgSelected);
			selectedVideo = (CustomVideoView) findViewById(R.id.videoSelected);
			trackersContainer = (LinearLayout) findViewById(R.id.llForTrackers);
			directContainer = (LinearLayout) findViewById(R.id.llForDirect);
			addMusicButton = (RelativeLayout) findViewById(R.id.rlAddMusic);

			squawkText = (TextView) findViewById(R.id.txtSquawk);
			
			userSelectedText = (TextView) findViewById(R.id.txtUserSelected);

			LinearLayout feedContentLayout = (LinearLayout) findViewById(R.id.llFeedContant);
			addToMapIcon = (ImageView) findViewById(R.id.imgAddToMap);
			shareText = (TextView) findViewById(R.id.textShare);

			playVideoIcon = (ImageView) findViewById(R.id.imgPlayVideoIcon);
			addMusicText = (TextView) findViewById(R.id.txtAddMusic);
			nameThisLocationText = (TextView) findViewById(R.id.textNameThisLocation);

			// The icon starts unchecked to match addToLocation being false.
			addToMapIcon.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
			addToLocation = false;

			try {
				// Makes the content area square from the saved screen width: a width of 720 gives
				// a 720 by 720 area.
				int width = PrefsHelper.getWidth(activity);
				LinearLayout.LayoutParams feedContentLayoutParam = new LinearLayout.LayoutParams(
						width, width);
				feedContentLayout.setLayoutParams(feedContentLayoutParam);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Function to set click listeners
	 */
	private void setClickListeners() {
		try {

			// findViews must have run first; a null view throws here, and the listeners after it
			// are then never set.
			trackersButton.setOnClickListener(this);
			directButton.setOnClickListener(this);
			locationButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			facebookButton.setOnClickListener(this);
			twitterButton.setOnClickListener(this);
			fileButton.setOnClickListener(this);
			addMusicButton.setOnClickListener(this);
			addToMapIcon.setOnClickListener(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Function to toggle the add to location option
	 */
	private void toggleAddToMap() {
		try {

			// The icon and the flag are flipped together, so the icon always matches what
			// submitFeed will send.
			if (addToLocation == true) {
				addToMapIcon
						.setBackgroundResource(R.drawable.add_to_map_uncheck_icon);
				addToLocation = false;
			} else {
				addToMapIcon
				.setBackgroundResource(R.drawable.add_to_map_check_icon);
				addToLocation = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Function to activate Trackers tab
	 */
	private void selectTrackers() {
		try {

			directMode = false;
			trackersButton.setBackgroundResource(R.drawable.shareto_active);
			directButton.setBackgroundResource(R.drawable.shareto_normal);
			trackersContainer.setVisibility(View.VISIBLE);
			directContainer.setVisibility(View.GONE);
			
			// Selections are cleared on every tab change, so switching tabs and back starts with
			// nobody chosen.
			selectedUsers.clear();
			

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Function to activate Direct tab
	 */
	private void selectDirect() {
		try {

			directMode = true;
			directButton.setBackgroundResource(R.drawable.shareto_active);
			trackersButton.setBackgroundResource(R.drawable.shareto_normal);
			trackersContainer.setVisibility(View.GONE);
			directContainer.setVisibility(View.VISIBLE);
			
			selectedUsers.clear();
			// addSearchWatcher runs on every switch to this tab and adds one more watcher to
			// searchEdit each time.
			userSelectedText.setText("0 Selected");
			addSearchWatcher();
			// TrackersTask receives this activity; refreshList, filterTrackers and checkInternet
			// are package-private, so classes in this package can call them.
			new TrackersTask(this).execute(new String[0]);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Function to refresh the list of trackers
	 */
	final void refreshList() {
		try {
			// Unlike filterTrackers, this shows every tracker from the full parallel lists.
			listAdapter = new ShareToAdapter(context, trackerIds, trackerNames);
			listAdapter.notifyDataSetChanged();
			trackerList.removeAllViews();
			for (int i = 0; i < listAdapter.getCount(); i++) {

				View item = listAdapter.getView(i, null, null);
				trackerList.addView(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to check internet connection
	 */
	final void checkInternet() {
		try {
			// Only shows a message; it does not stop the caller from going on.
			if (!NetworkUtil.isNetworkAvailable(context)) {

				MessageUtil.showToast(context,
						R.string.text_internet_notavailable);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to add search text change listener
	 */
	private void addSearchWatcher() {
		try {

			searchEdit.addTextChangedListener(new TrackerSearchWatcher(this));

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Function to save the image for sharing to social networks
	 */
	private void saveShareImage() {
		try {

			// The same file name is used on every call, so each save overwrites the last
			// Share.png.
			File shareImageFile = new File(
					storageHelper.getPictureDirectory(), "Share.png");

			FileOutputStream outStream = null;
			try {

				outStream = new FileOutputStream(shareImageFile);
				// PNG is lossless, so the quality value of 100 has no effect.
				shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();

				outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				// If opening the stream failed, outStream is still null; close then throws, and
				// the empty catch swallows it.
				try {
					outStream.close();
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function to validate and submit the feed for sharing
	 */
	private void validateAndSubmit() {
		try {

			if (directMode == true) {

				// In direct mode, nothing is submitted until at least one user is chosen.
				if (selectedUsers.size() != 0) {

					StringBuilder sb = new StringBuilder();

					// Joins the trimmed entries with commas: [" 12", "7 "] becomes "12,7".
					for (int i = 0; i < selectedUsers.size(); i++) {

						if (sb.length() == 0) {
							sb.append(((String) selectedUsers.get(i)).trim());
						} else {
							sb.append(",").append(
									((String) selectedUsers.get(i)).trim());
						}
					}

					userList = sb.toString().trim();

					submitFeed();

				} else {
					showToast("Please select atleast one user.");
				}

			} else {

				// Trackers mode submits with userList unchanged, which is empty on this path.
				submitFeed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Function to submit the Feed
	 */
	private void submitFeed() {
		try {

			JSONObject jsonFeed = new JSONObject();

			String userId = PrefsHelper.getSavedUserId(activity);

			String feedCaption = captionEdit.getText().toString().trim();

			jsonFeed.put("feedCaption", feedCaption);
			jsonFeed.put("colorcode", colorCode);
			jsonFeed.put("feedType", feedType);
			jsonFeed.put("feedUploadedby", userId);
			jsonFeed.put("displayType", "1");
			// The song and place values are whatever the other screens stored in the static
			// fields, or the empty strings set in onCreate.
			jsonFeed.put("embeddedSong", embeddedSong);
			jsonFeed.put("downloadEmbeddedSong", downloadEmbeddedSong);
			jsonFeed.put("latitude", latitude);
			jsonFeed.put("longitude", longitude);
			jsonFeed.put("nameThisLocation", nameThisLocation);
			jsonFeed.put("userList", userList);

			if (addToLocation) {
				jsonFeed.put("addToLocation", "1");
			} else {
				jsonFeed.put("addToLocation", "0");
			}

			// A status sends its text as squawkStatus. Other types send an empty feedContent key,
			// and their file path goes to UploadTask separately.
			if (feedType.equals("2")) {
				jsonFeed.put("squawkStatus", feedContent);
			} else {
				jsonFeed.put("feedContent", "");
			}

			// Besides the JSON, UploadTask gets the type, the raw content, the literal "ForId" and
			// the listener held in FeedFragment.
			UploadTask post = new UploadTask(context, feedType, feedContent,
					jsonFeed.toString(), "ForId",
					FeedFragment.feedLoadingListener);
			post.execute();

			try {
				// The screen closes right after starting the upload. RESULT_OK lets
				// ActivitySquawkStatus, which waits for request code 7, close as well.
				setResult(Activity.RESULT_OK);

				finish();
				activity.overridePendingTransition(
						R.anim.trans_right_in,
						R.anim.trans_right_out);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Passes every result to the active Facebook session first. With no session this
			// throws, and the catch lets the rest of the method run.
			Session.getActiveSession().onActivityResult(activity, requestCode,
					resultCode, data);
		} catch (Exception e) {

		}

		// Result code 233 for request 5593 carries a token, a token secret and a blog name, which
		// go to TumblrPoster.post; 234 is only logged.
		if (requestCode == 5593) {
			if (resultCode == 233) {
				String token = data
						.getStringExtra("extra_access_token_tumblr");
				String tokenSecret = data
						.getStringExtra("extra_access_token_secret_tumblr");
				String blogName = data
						.getStringExtra("blogname");

				tumblrSharing.post(token, tokenSecret, blogName);
			} else if (resultCode == 234) {
				Log.d("Error...", "Tumblr LOGIN FAIL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {

			// finish is called here so the right-slide transition can be applied to this exit.
			finish();
			activity.overridePendingTransition(R.anim.trans_right_in,
					R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.equals(trackersButton)) {
				selectTrackers();

			} else if (v.equals(directButton)) {
				selectDirect();

			} else if (v.equals(locationButton)) {
				startActivity(new Intent(ActivityShareTo.this, ActivityLocation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				activity.overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
				
			} else if (v.equals(shareButton)) {
				validateAndSubmit();

			} else if (v.equals(facebookButton)) {
				// Video is shared as a file. Other types share a bitmap: the decoded image, or a
				// snapshot of the status layout taken now, so the current text and colour are
				// included.
				if (!feedType.trim().equals("1")) {

					if (feedType.trim().equals("2")) {
						shareBitmap = captureView(squawkLayout);
						saveShareImage();
					}
					shareHelper.postImage(shareBitmap,
							captionEdit.getText().toString().trim(),
							SocialAuthAdapter.Provider.FACEBOOK);
				} else {
					
					File file = new File(feedContent);
					FacebookVideoSharer share = new FacebookVideoSharer();
					share.shareVideo(activity, context, file);
				}

			} else if (v.equals(twitterButton)) {
				// The Twitter button does nothing for video; it is hidden for that type anyway.
				if (!feedType.trim().equals("1")) {
					if (feedType.trim().equals("2")) {
						shareBitmap = captureView(squawkLayout);
						saveShareImage();
					}
					shareHelper.postImage(shareBitmap,
							captionEdit.getText().toString().trim(),
							SocialAuthAdapter.Provider.TWITTER);

				}
			} else if (v.equals(fileButton)) {
				if (!feedType.trim().equals("1")) {
					if (feedType.trim().equals("2")) {
						// A status is captured but, unlike the other two buttons, not saved to
						// Share.png. Constructing FoursquarePhotoUploader with the bitmap is the
						// whole action; the object is not used again.
						shareBitmap = captureView(squawkLayout);
					}
					FoursquarePhotoUploader photoUpload = new FoursquarePhotoUploader(
							context, activity, shareBitmap);

				}
			} else if (v.equals(addMusicButton)) {
				// The song and place screens open with CLEAR_TOP; their choices come back through
				// the static fields rather than a result.
				startActivity(new Intent(ActivityShareTo.this, ActivityEmbededSong.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				activity.overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
	
			} else if (v.equals(addToMapIcon)) {
				 toggleAddToMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_to);

		try {

			tumblrSharing = new TumblrPoster();
			storageHelper = new AppUtils();
			directMode = false;
			latitude = longitude = nameThisLocation = embeddedSong = downloadEmbeddedSong = "";
			// The order matters: initSharing creates the lists that selectTrackers clears,
			// readIntentExtras and findViews must come before setupFeedView, and the views must
			// exist before listeners are set.
			initSharing();
			readIntentExtras();
			findViews();
			setupFeedView();
			setClickListeners();
			selectTrackers();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		try {
			// The video view exists for every type, so pausing it is always attempted; the catch
			// covers a null view.
			selectedVideo.pause();
			selectedVideo.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		try {
			// Pausing here stops playback as soon as the screen is left, not only when it is
			// destroyed.
			selectedVideo.pause();
			selectedVideo.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	
}
