/*
 * Shows one feed item and handles what the user can do with it. onCreateView reads the arguments,
 * finds the views and wires the listeners. onResume starts FeedDetailTask, and bindFeed later
 * fills the views from feedData and shows one of three content layouts. Taps reach onClick, which
 * navigates, toggles the song or opens the options dialog; OptionsDialogListener routes the chosen
 * row back to onOptionSelected. The small listener classes in this package hold the fragment and
 * read or write its package-private fields. Those include liked and likeEnabled, which the
 * double-tap like shares, and the song state, which playSong, stopSong and onClick share.
 */
package com.android.picturesharing.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.AppUtil.CustomVideoView;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.TwitterSharing.ShareHelper;
import com.android.picturesharing.model.FeedDetail;
import com.macktrack.R;

import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one feed item. It shows a squawk, an image or a video depending on the feed
 * type, plays an attached song, and offers share, delete or report options. It is its own song
 * prepared and completion listener, so a loaded song starts and a finished song resets the play
 * button.
 */
public class FeedDetailFragment extends Fragment implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
	/**
	 * Id of the container that holds this fragment. It is the target for replace(), so new screens
	 * take this fragment's place, and it is passed on as CONTAINER.
	 */
	private int containerId;

	private RelativeLayout userHeaderLayout, totalLikeLayout,
			totalCommentLayout, moreLayout, feedContentLayout;

	private TextView userNameText, locationText,
			squawkText;
	TextView totalLikeText;
	/**
	 * These fields are static, so they hold the views of whichever instance last ran bindViews.
	 */
	public static TextView captionText, headerText, commentCountText;
	private TextView timeText;
	private ImageView userImage, feedImage, playSongImage;
	ImageView totalLikeImage, likeTapImage, playVideoIcon;

	// FeedDetail
	FeedDetail feedData = null;
	/**
	 * Read from the arguments and used to build the image and video paths and in every
	 * FeedActionTask.
	 */
	String feedId;
	private RelativeLayout squawkLayout, videoLayout, imageLayout,
			playMusicLayout, shareMusicLayout;
	private String userId;
	/**
	 * Mirrors the feed's isLike value. The touch listener reads it to skip sending a like the item
	 * already has.
	 */
	boolean liked = false;
	CustomVideoView videoView;

	private MediaPlayer mediaPlayer;
	/**
	 * True from the moment playSong begins preparing, before any sound plays, so a second tap
	 * during loading stops the song.
	 */
	private boolean musicPlaying = false;
	private String songUrl = "";

	private ProgressBar imageLoadingBar;
	/**
	 * Reset to true in onCreateView. The touch listener clears it before sending a like, so at
	 * most one like request is sent per view creation.
	 */
	boolean likeEnabled = true;
	private ShareHelper shareHelper;
	/**
	 * Set from the feed data in bindFeed. If the count is not an integer, parseInt throws and the
	 * rest of bindFeed is skipped.
	 */
	int likeCount;

	/**
	 * Action names passed to FeedActionTask. deleteLabel also appears as the third row of the
	 * owner's options dialog.
	 */
	static String deleteLabel = "Delete", likeLabel = "Like",
			inappropriateLabel = "Inapropriate";

	/**
	 * If there are no arguments, the exception is caught, containerId stays 0 and feedId stays
	 * null.
	 */
	private void readArguments() {
		try {
			Bundle bundle = getArguments();
			containerId = bundle.getInt("CONTAINER");
			feedId = bundle.getString("feedId");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All six views route to onClick(View) in this class, which tells them apart by identity.
	 */
	private void setClickListeners() {
		try {
			userHeaderLayout.setOnClickListener(this);
			totalLikeLayout.setOnClickListener(this);
			totalCommentLayout.setOnClickListener(this);
			moreLayout.setOnClickListener(this);
			playMusicLayout.setOnClickListener(this);
			shareMusicLayout.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both calls share one try block, so if pausing the video throws, the song keeps playing.
	 */
	private void pauseMedia() {
		try {
			videoView.pause();
			stopSong();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * release() leaves mediaPlayer pointing at the dead player, so musicPlaying, not a null check,
	 * tells whether a song is active.
	 */
	private void stopSong() {
		if (mediaPlayer != null) {
			try {
				musicPlaying = false;
				mediaPlayer.release();
				playSongImage
						.setBackgroundResource(R.drawable.play_icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The touch listener returns true only for a double tap. That event is consumed, and every
	 * other event still reaches the view's normal click handling.
	 */
	private void setTouchListeners() {
		try {
			feedContentLayout
					.setOnClickListener(new FeedContentClickListener(this));
			feedContentLayout
					.setOnTouchListener(new FeedContentTouchListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener is attached after startAnimation. This is still in time, because the animation
	 * only begins on the next draw; ScaleAnimationListener then chains the scale-down.
	 */
	final void playLikeAnimation() {
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.scale_up);
		likeTapImage.setVisibility(View.VISIBLE);
		likeTapImage.startAnimation(anim);
		anim.setAnimationListener(new ScaleAnimationListener(this));
	}

	/**
	 * Needs feedData to be set. Any exception ends the outer block, and the views after the
	 * failing step stay unbound.
	 */
	final void bindFeed() {
		try {

			userId = feedData.getUserId();
			userNameText
					.setText(AppUtils.capitalize(feedData.getUserName().trim()));
			timeText.setText(TimeAgoFormatter.formatTimeAgoShort(feedData
					.getTime()));

			totalLikeText.setText(feedData.getLikeCount() + " Likes");
			likeCount = Integer.parseInt(feedData.getLikeCount());
			commentCountText.setText(feedData.getCommentCount() + " Comments");
			// An empty caption leaves headerText with whatever it showed before.
			if (!feedData.getCaption().trim().equals(""))
				headerText.setText(feedData.getCaption().trim());

			// An empty songUrl makes a later play tap show the no-song message instead of starting
			// a player.
			songUrl = feedData.getSongUrl().trim();

			try {

				if (feedData.getLocation().trim().equals(""))
					locationText.setVisibility(View.GONE);
				else {
					locationText.setVisibility(View.VISIBLE);
					locationText.setText(feedData.getLocation().trim());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the exact text "false" counts as not liked; any other value, including empty,
			// counts as liked.
			if (feedData.getIsLike().trim().equals("false")) {
				liked = false;
				totalLikeImage.setBackgroundResource(R.drawable.liles);
			} else {
				liked = true;
				totalLikeImage.setBackgroundResource(R.drawable.like_fill);
			}

			try {
				String image_name = "http://ads.picturefeed.example/uploads/ProfilePicture/Thumb_ProfilePic_"
						.trim()
						+ feedData.getUserId().trim()
						+ ".png";
				userImage.setTag(image_name);
				new ImageLoader(getActivity(), "USER").displayImage(image_name,
						userImage, 100, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs after the caption and header are set, and rebuilds captionText as spannable
			// text.
			highlightHashtags();

			try {
				// Feed type "2" shows a squawk, "0" an image and "1" a video. Any other value
				// leaves the three layouts as they are.
				if (feedData.getFeedType().trim().equals("2")) {
					// Displaying a sqauk

					try {
						squawkLayout.setVisibility(View.VISIBLE);
						imageLayout.setVisibility(View.GONE);
						videoLayout.setVisibility(View.GONE);

						squawkText.setText(feedData.getSquawk());
						// The color index is parsed into ColorPalette.colors. An index that is not
						// a number or is out of range throws, and the inner catch leaves the
						// default background.
						squawkLayout.setBackgroundColor(Color
								.parseColor(ColorPalette.colors[Integer
										.parseInt(feedData.getColorIndex())]));

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (feedData.getFeedType().trim().equals("0")) {
					// Displaying an image
					try {

						squawkLayout.setVisibility(View.GONE);
						imageLayout.setVisibility(View.VISIBLE);
						videoLayout.setVisibility(View.GONE);

						imageLoadingBar.getIndeterminateDrawable()
								.setColorFilter(Color.RED,
										PorterDuff.Mode.MULTIPLY);

						String image_name1 = "http://ads.picturefeed.example/uploads/feeds/Medium_"
								.trim() + feedId.trim() + ".png";

						com.androidquery.callback.ImageOptions options = new com.androidquery.callback.ImageOptions();
						options.memCache = true;
						options.fileCache = true;

						// This is the same width that bindViews uses for the square content area,
						// so the image is loaded at the size it is shown.
						int image_size = PrefsHelper.getWidth(getActivity());
						options.targetWidth = image_size;
						options.fallback = R.drawable.feed_default;

						// AQuery shows the progress bar while loading, caches in memory and on
						// file, and falls back to feed_default if the load fails.
						new com.androidquery.AQuery(getActivity())
								.id(feedImage)
								.progress(R.id.prbrImageLoading)
								.image(image_name1,
										options);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (feedData.getFeedType().trim().equals("1")) {
					squawkLayout.setVisibility(View.GONE);
					imageLayout.setVisibility(View.GONE);
					videoLayout.setVisibility(View.VISIBLE);

					// The play/pause callback, the play icon click, and the prepared and
					// completion listeners together switch between the play icon and the visible
					// video.
					videoView
							.setPlayPauseListener(new VideoPlaybackListener(
									this));
					
					String videoURL = "http://ads.picturefeed.example/uploads/feeds/"
							.trim() + feedId.trim() + ".mp4";

					videoView.setVideoURI(Uri.parse(videoURL));

					MediaController mediaController = new MediaController(getActivity());
					mediaController.setAnchorView(videoView);
					mediaController.setMediaPlayer(videoView);
					mediaController.setPadding(0, 0, 0, 0);
					videoView.setMediaController(mediaController);
					videoView.requestFocus();

					playVideoIcon.setOnClickListener(new VideoPlayClickListener(this));
					videoView.setOnPreparedListener(new VideoPreparedListener(this));
					videoView.setOnCompletionListener(new VideoCompletionListener(this));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the caption at each space and marks words that contain '#' as blue and clickable. For
	 * "hi #tag x" the spaces are at 2 and 7, giving [0,2) "hi", [3,7) "#tag" and [8,9) "x"; only
	 * "#tag" gets spans.
	 */
	private void highlightHashtags() {
		try {
			String value = feedData.getCaption().trim();

			captionText.setMovementMethod(LinkMovementMethod.getInstance());
			captionText.setHighlightColor(Color.TRANSPARENT);
			captionText.setText(value, TextView.BufferType.SPANNABLE);
			Spannable mySpannable = (Spannable) captionText.getText();
			int start = 0;

			Integer[] spaceIndices = indexesOf(captionText.getText()
					.toString(), ' ');

			// The loop runs one step past the last space, so the word after it, ending at the text
			// length, is also checked.
			for (int i = 0; i <= spaceIndices.length; i++) {
				ClickableSpan myClickableSpan = createHashtagSpan();
				int end;
				if (i < spaceIndices.length)
					end = spaceIndices[i];
				else
					end = mySpannable.length();

				String spanner = value.substring(start, end);

				// The length test skips a lone one-character word such as "#".
				if (spanner.trim().contains("#") && spanner.length() > 1) {
					mySpannable
							.setSpan(new ForegroundColorSpan(getActivity()
									.getResources()
									.getColor(R.color.color_blue)),
									start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					mySpannable.setSpan(myClickableSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// end + 1 skips the space itself. Two spaces in a row give an empty word, which is
				// not marked.
				start = end + 1;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ClickableSpan createHashtagSpan() {
		return new HashtagSpan(this);
	}

	/**
	 * Only shows a toast when there is no network. Callers still go on to start their task.
	 */
	final void checkInternet() {
		try {
			boolean isNetworkAvailable = NetworkUtil
					.isNetworkAvailable(getActivity());

			if (!isNetworkAvailable) {
				MessageUtil.showToast(getActivity(),
						R.string.text_internet_notavailable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of the view's own size, so the whole view is
	 * captured.
	 */
	public static Bitmap captureView(View v) {
		// A view that has not been laid out has width or height 0, and createBitmap throws
		// IllegalArgumentException for that.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * Puts the new fragment in this fragment's container and adds the change to the back stack, so
	 * Back returns here.
	 */
	private void replaceWith(Fragment fragment, Bundle data) {
		try {
			android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager()
					.beginTransaction();

			// Writes CONTAINER into the caller's bundle, so the new screen can open further
			// screens in the same container.
			data.putInt("CONTAINER", containerId);
			fragment.setArguments(data);

			transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out,
					R.anim.trans_right_in, R.anim.trans_right_out);
			transaction.replace(containerId, fragment);
			transaction.addToBackStack(null);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always stops the current song first, so only one player is live. An empty url only shows a
	 * message. prepareAsync() loads the source off the calling thread and onPrepared starts it;
	 * IOException goes to the caller.
	 */
	private void playSong(String url) throws IOException {
		stopSong();

		if (url.equals(""))
			showMessage(R.string.validation_no_song_added);

		else {
			playSongImage.setBackgroundResource(R.drawable.stop_song_icon);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(url);

			mediaPlayer.prepareAsync();

			musicPlaying = true;
		}
	}

	/**
	 * The userId decides what each row means: the owner gets share, share and delete; "000" gets
	 * only the two share rows; anyone else gets share, share and report. The row order matches the
	 * arrays built in onClick.
	 */
	void onOptionSelected(String userId, int which) {
		try {
			if (userId.trim().equals(PrefsHelper.getSavedUserId(getActivity()).trim()))
				switch (which) {
				case 0: // Facebook

					// Video feeds are not shared. The row does nothing for type "1", because the
					// shared image is a bitmap captured from the content area.
					if (!feedData.getFeedType().trim().equals("1")) {
						Bitmap shareBitmap = captureView(feedContentLayout);
						shareHelper.postImage(shareBitmap, feedData.getCaption()
								.trim(), Provider.FACEBOOK);
					}

					break;

				case 1: // Twitter

					if (!feedData.getFeedType().trim().equals("1")) {
						Bitmap shareBitmap1 = captureView(feedContentLayout);
						shareHelper.postImage(shareBitmap1, feedData.getCaption()
								.trim(), Provider.TWITTER);
					}

					break;

				case 2: // Delete

					checkInternet();
					new FeedActionTask(this, feedId, deleteLabel).execute(new String[0]);
					break;
				}

			else if (userId.trim().equals("000"))
				switch (which) {
				case 0: // Facebook
					if (!feedData.getFeedType().trim().equals("1")) {
						Bitmap shareBitmap = captureView(feedContentLayout);
						shareHelper.postImage(shareBitmap, feedData.getCaption()
								.trim(), Provider.FACEBOOK);
					}
					break;

				case 1: // Twitter
					if (!feedData.getFeedType().trim().equals("1")) {
						Bitmap shareBitmap1 = captureView(feedContentLayout);
						shareHelper.postImage(shareBitmap1, feedData.getCaption()
								.trim(), Provider.TWITTER);
					}
					break;
				}

			else
				switch (which) {
				case 0: // Facebook
					if (!feedData.getFeedType().trim().equals("1")) {
						Bitmap shareBitmap = captureView(feedContentLayout);
						shareHelper.postImage(shareBitmap, feedData.getCaption()
								.trim(), Provider.FACEBOOK);
					}
					break;

				case 1: // Twitter

					if (!feedData.getFeedType().trim().equals("1")) {
						Bitmap shareBitmap1 = captureView(feedContentLayout);
						shareHelper.postImage(shareBitmap1, feedData.getCaption()
								.trim(), Provider.TWITTER);
					}

					break;

				case 2: // Inapropriate

					checkInternet();

					new FeedActionTask(this, feedId, inappropriateLabel)
							.execute(new String[0]);
					break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every index of toFind in order. For "a b c" and ' ' it gives [1, 3]; with no match
	 * it gives an empty array.
	 */
	public static Integer[] indexesOf(String inString, char toFind) {
		int ndx = inString.indexOf(toFind, 0);
		List<Integer> list = new ArrayList<Integer>();
		while (ndx != -1) {
			list.add(ndx);
			ndx = inString.indexOf(toFind, ndx + 1);
		}
		return list.toArray(new Integer[list.size()]);
	}

	/**
	 * Must run before the listeners are set, because setClickListeners and setTouchListeners use
	 * the fields it fills.
	 */
	private void bindViews(View view) {
		try {
			userHeaderLayout = (RelativeLayout) view
					.findViewById(R.id.Userheader);
			totalLikeLayout = (RelativeLayout) view
					.findViewById(R.id.rlTotalLike);
			totalCommentLayout = (RelativeLayout) view
					.findViewById(R.id.rlTotalComment);
			moreLayout = (RelativeLayout) view.findViewById(R.id.rlMore);
			feedContentLayout = (RelativeLayout) view
					.findViewById(R.id.rlFeedContent);

			userNameText = (TextView) view.findViewById(R.id.txtUserName);
			timeText = (TextView) view.findViewById(R.id.txtTime);
			totalLikeText = (TextView) view.findViewById(R.id.txtTotalLike);
			commentCountText = (TextView) view
					.findViewById(R.id.txtTotalComment);
			captionText = (TextView) view.findViewById(R.id.txtCaption);
			locationText = (TextView) view
					.findViewById(R.id.txtLocationName);
			headerText = (TextView) view.findViewById(R.id.header);

			userImage = (ImageView) view.findViewById(R.id.imgUserImage);
			feedImage = (ImageView) view.findViewById(R.id.imgFeed);
			playSongImage = (ImageView) view.findViewById(R.id.imgPlaySong);
			totalLikeImage = (ImageView) view.findViewById(R.id.imgTotalLike);
			likeTapImage = (ImageView) view.findViewById(R.id.imgLikeTap);
			playVideoIcon = (ImageView) view.findViewById(R.id.imgPlayVideoIcon);

			squawkLayout = (RelativeLayout) view.findViewById(R.id.rlSquawk);
			videoLayout = (RelativeLayout) view.findViewById(R.id.rlvideo);
			imageLayout = (RelativeLayout) view.findViewById(R.id.rlimage);

			videoView = (CustomVideoView) view.findViewById(R.id.videoFeed);

			squawkText = (TextView) view.findViewById(R.id.txtSquawk);
			playMusicLayout = (RelativeLayout) view
					.findViewById(R.id.rlPlayMusic);
			shareMusicLayout = (RelativeLayout) view
					.findViewById(R.id.rlShareMusic);

			ProgressBar videoLoadingBar = (ProgressBar) view
					.findViewById(R.id.prbrVideoLoading);
			imageLoadingBar = (ProgressBar) view
					.findViewById(R.id.prbrImageLoading);

			playSongImage.setBackgroundResource(R.drawable.play_icon);
			videoLoadingBar.setVisibility(View.GONE);

			try {
				// Makes the content area a square whose sides both equal this width.
				int margin_w_h = PrefsHelper.getWidth(getActivity());

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						margin_w_h, margin_w_h);

				feedContentLayout.setLayoutParams(lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a FeedListFragment in the same container, with the tapped hashtag as its "Header" and
	 * LIKE_LIST false. It is added to the back stack, so Back returns here.
	 */
	void openHashtagFeed(String hashtag) {

		try {
			FeedListFragment feedListFragment = new FeedListFragment();
			Bundle bundle = new Bundle();

			android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager()
					.beginTransaction();

			bundle.putInt("CONTAINER", containerId);
			bundle.putBoolean("LIKE_LIST", false);
			bundle.putString("Header", hashtag);

			feedListFragment.setArguments(bundle);

			transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out,
					R.anim.trans_right_in, R.anim.trans_right_out);
			transaction.replace(containerId, feedListFragment);
			transaction.addToBackStack(null);
			transaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Inflates the detail layout and wires up its views and listeners.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_feed_detail, container,
				false);

		try {
			readArguments();
			bindViews(view);
			setClickListeners();
			setTouchListeners();

			shareHelper = new ShareHelper(getActivity());
			// A new view starts with likes allowed again, even if an earlier like request had
			// cleared the flag.
			likeEnabled = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Posts to the UI thread, so it can be called from a background thread.
	 */
	protected void showMessage(int stringId) {

		getActivity().runOnUiThread(new MessageRunnable(this, stringId));
	}

	/**
	 * dialogUserId travels with the dialog to onOptionSelected, which uses it to decide what each
	 * row means.
	 */
	protected void showOptionsDialog(String dialogUserId, CharSequence[] options) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.app_name);
		builder.setItems(options, new OptionsDialogListener(this, dialogUserId));
		builder.setNegativeButton(R.string.button_cancel,
				new CancelDialogListener(this));
		builder.show();
	}

	// Reloads the feed details.
	@Override
	public void onResume() {
		checkInternet();
		// The task runs even when checkInternet has just shown the no-network toast. Each return
		// to this screen fetches the feed again.
		new FeedDetailTask(this).execute(new String[0]);
		super.onResume();
	}

	// Stops any playback before the fragment goes away.
	@Override
	public void onPause() {
		// The song is stopped before the video is touched, so it stops even if the video calls
		// throw.
		stopSong();
		try {
			videoView.pause();
			videoView.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		try {

			if (v.equals(userHeaderLayout)) {

				// A tap on another user's header opens their profile. A tap on your own switches
				// the tab host to tab index 4.
				if (!userId.trim().equals(
						PrefsHelper.getSavedUserId(getActivity())))

				{
					OtherProfileFragment otherProfileFragment = new OtherProfileFragment();
					Bundle bundle = new Bundle();
					bundle.putString("UserId", userId);
					bundle.putString("UserName", userNameText.getText()
							.toString().trim());
					replaceWith(otherProfileFragment, bundle);
				} else
					TabbedActivity.tabHost.setCurrentTab(4);

				// Playback is paused after the navigation starts, so nothing keeps playing behind
				// the new screen.
				pauseMedia();

			} else if (v.equals(totalLikeLayout)) {
				FeedLikersFragment feedLikersFragment = new FeedLikersFragment();
				Bundle bundle = new Bundle();
				bundle.putString("FeedId", feedId);
				replaceWith(feedLikersFragment, bundle);
				pauseMedia();

			} else if (v.equals(totalCommentLayout)) {
				// FROM_DETAIL and CONTAINER tell the comments screen where it was opened from and
				// which container to use.
				Intent intent = new Intent(getActivity(),
						ActivityComments.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("FeedId", feedId);
				intent.putExtra("FROM_DETAIL", "1");
				intent.putExtra("CONTAINER", containerId);
				getActivity().startActivity(intent);

				pauseMedia();

			} else if (v.equals(moreLayout)) {
				// The dialog gets the owner's id, so onOptionSelected takes the branch that
				// matches the rows shown here.
				if (userId.trim().equals(PrefsHelper
						.getSavedUserId(getActivity()).trim())) {
					CharSequence[] options = new CharSequence[] { "Facebook",
							"Twitter", deleteLabel };
					showOptionsDialog(userId.trim(), options);
				} else {
					CharSequence[] options = new CharSequence[] { "Facebook",
							"Twitter", "Report inappropriate" };
					showOptionsDialog(userId.trim(), options);
				}

			} else if (v.equals(playMusicLayout)) {
				try {
					// One button toggles the song: it stops an active song and otherwise starts
					// songUrl.
					if (mediaPlayer != null && musicPlaying)
						stopSong();
					else
						playSong(songUrl);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (v.equals(shareMusicLayout)) {
				CharSequence[] options = new CharSequence[] {
						getActivity().getString(
								R.string.text_facebook),
						getActivity().getString(
								R.string.text_twitter) };

				// "000" marks the song share dialog, and onOptionSelected handles only its two
				// share rows.
				showOptionsDialog("000", options);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The song is loaded, so it starts.
		mp.start();

		Log.e("getDuration", mp.getDuration() + " >>");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releasing the player here also puts the play icon back, so the next tap starts the song
		// again.
		stopSong();
	}

	// Stops any playing song.
	@Override
	public void onDestroy() {
		stopSong();
		super.onDestroy();
	}

}
