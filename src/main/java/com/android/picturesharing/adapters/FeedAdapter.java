/*
 * Binds a feed, held as parallel string lists with one list per field and one index per row, to
 * list rows, and sends row taps to listener classes that call back into this adapter. getView
 * reuses a FeedViewHolder, tags every child with the row position so listeners can read it back,
 * then fills the header, the caption's hashtag spans and one content layout picked by feed type.
 * Shared playback state (player, loading and playing flags, playing row, playing video row)
 * decides each row's icons. likeFeed, removeFeed and stopMusic change that state or the lists,
 * then refresh.
 */
package com.android.picturesharing.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.Activity.FeedListFragment;
import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.ImageLoader;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppTask.TimeAgoFormatter;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.AppUtil.CustomVideoView;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.TwitterSharing.ShareHelper;
import com.android.picturesharing.tasks.FlagListener;
import com.macktrack.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener {
/**
 * Every list is indexed by row and must be at least as long as feedIds, which getCount uses;
 * removeFeed drops the same index from each. Entries are strings, such as "true"/"false" like
 * flags and "0"/"1"/"2" feed types.
 */
ArrayList<String> userIds, userNames, feedIds, likeCounts , timestamps, feedTypes, likedFlags, captions, squawkTexts, colorIndexes, embeddedSongs, addToLocations, latitudes, longitudes, downloadEmbeddedSongs, locationNames   ;
/** The comment counts of the list whose row opened the comments screen last; that screen updates them. */
@SuppressWarnings("rawtypes")
public static ArrayList commentCounts ;
/**
 * Kept under this name so the static commentCounts can point at the same list object when the
 * comments screen opens.
 */
ArrayList<String> rowCommentCounts ;
Context context;
Activity activity;
com.androidquery.callback.ImageOptions imageOptions ;
com.androidquery.AQuery imageLoader;
/**
 * Action names handed to FeedActionTask by handleOptionClick.
 */
static String DELETE_ACTION = "Delete" ;
static String LIKE_ACTION = "Like" ;
static String INAPPROPRIATE_ACTION = "Inapropriate" ;
/**
 * Container view id that fragment transactions replace and that is passed on as the CONTAINER
 * argument.
 */
int feedContainerId ;
private ShareHelper shareHelper ;
/**
 * Static, so its value is shared by every adapter instance; stopMusic clears it.
 */
public static boolean isMusicPlaying = false ;
/**
 * Position, as text, of the row whose video may keep playing; empty means no row.
 */
String playingVideoPosition = "" ;
/**
 * Row whose song is loading or playing; getView compares it with each position to pick the song
 * icon.
 */
int playingPosition ; 
MediaController mediaController ;
boolean likeReady = true ;
public MediaPlayer player ;
/**
 * Replaced on every bind of a video row, so it holds the listener for the most recently bound
 * video row, which need not be the playing one.
 */
public FlagListener activeVideoCallback ;
boolean isMusicLoading = false ;

/**
 * The lists are stored by reference, so changes made by the caller or by this adapter are seen by
 * both. commentCounts is stored as rowCommentCounts; the static field is not set here. Images use
 * memory and file caching, are scaled to the saved screen width and fall back to the default feed
 * drawable.
 */
public FeedAdapter(Context context, Activity activity , @SuppressWarnings("rawtypes") ArrayList userIds , @SuppressWarnings("rawtypes") ArrayList userNames , @SuppressWarnings("rawtypes") ArrayList feedIds , @SuppressWarnings("rawtypes") ArrayList likeCounts , @SuppressWarnings("rawtypes") ArrayList timestamps , @SuppressWarnings("rawtypes") ArrayList feedTypes, 
@SuppressWarnings("rawtypes") ArrayList likedFlags, @SuppressWarnings("rawtypes") ArrayList captions, @SuppressWarnings("rawtypes") ArrayList squawkTexts, @SuppressWarnings("rawtypes") ArrayList colorIndexes, @SuppressWarnings("rawtypes") ArrayList embeddedSongs, 
@SuppressWarnings("rawtypes") ArrayList addToLocations, @SuppressWarnings("rawtypes") ArrayList latitudes, @SuppressWarnings("rawtypes") ArrayList longitudes, @SuppressWarnings("rawtypes") ArrayList commentCounts, @SuppressWarnings("rawtypes") ArrayList downloadEmbeddedSongs, @SuppressWarnings("rawtypes") ArrayList locationNames, int feedContainerId){
isMusicLoading = false ;
this.context = context ;
this.activity = activity ;
this.userIds = userIds ;
this.userNames = userNames ;
this.feedIds = feedIds ;
this.likeCounts = likeCounts ;
this.timestamps = timestamps ;
this.feedTypes = feedTypes ;
this.likedFlags = likedFlags ;
this.captions = captions ;
this.squawkTexts = squawkTexts ;
this.colorIndexes = colorIndexes ;
this.embeddedSongs = embeddedSongs ;
this.addToLocations = addToLocations ;
this.latitudes = latitudes ;
this.longitudes = longitudes ;
this.rowCommentCounts = commentCounts ;
this.downloadEmbeddedSongs = downloadEmbeddedSongs ;
this.locationNames = locationNames ;
this.feedContainerId = feedContainerId ;
shareHelper = new ShareHelper(context) ;
mediaController = new MediaController(context) ;
imageOptions = new com.androidquery.callback.ImageOptions();
imageOptions.memCache = true;
imageOptions.fileCache = true;
imageOptions.targetWidth = PrefsHelper.getWidth(activity);
imageOptions.fallback = R.drawable.feed_default;
imageLoader = new com.androidquery.AQuery(context);
likeReady = true ;
}

// Return the screenshot
public static Bitmap captureView(View v) {
    // Draws the view at its current size into a new ARGB_8888 bitmap; a view that is not laid out
    // has zero width or height, and createBitmap throws for that.
    Bitmap screenshot;
    screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(screenshot));
    return screenshot;
}

/**
 * Each entry is replaced by remove then add at the same index, which keeps list order. Example: a
 * count of "12 " trims to 12 and is stored as "13". A non-numeric count throws after the flag is
 * already set to "true" but before the count changes, and no refresh happens.
 */
void likeFeed (int position, ImageView img) {
try {
likedFlags.remove(position);
likedFlags.add(position, "true");
int likeCount = Integer.parseInt(likeCounts.get(position).trim()) + 1;
likeCounts.remove(position);
likeCounts.add(position, (likeCount + "")) ;
img.setBackgroundResource(R.drawable.like_fill);
likeReady = true ;
notifyDataSetChanged() ;
} catch (Exception e) {
e.printStackTrace();
}
}

/**
 * Puts fragment in the container and pushes it on the back stack, so Back returns to the feed.
 * args must be non-null because CONTAINER is written into it; if the activity is not a
 * FragmentActivity, the cast fails and the error is only printed.
 */
void showFragment (Fragment fragment, Bundle args) {
try {
FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
args.putInt("CONTAINER", feedContainerId);
fragment.setArguments(args);
ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in , R.anim.trans_right_out);
ft.replace(feedContainerId, fragment);
ft.addToBackStack(null);
ft.commit();
} catch (Exception e) {
e.printStackTrace();
}
}

/**
 * The icon is made visible before the scale animation; LikeAnimationListener gets the icon to
 * act on when the animation ends.
 */
void animateView (ImageView likeTap) {
Animation scaleUp = AnimationUtils.loadAnimation(context, R.anim.scale_up) ;
likeTap.setVisibility(View.VISIBLE);
likeTap.startAnimation(scaleUp);
scaleUp.setAnimationListener(new LikeAnimationListener(this, likeTap));
}

/**
 * hashtag becomes the "Header" argument; LIKE_LIST is false for this screen.
 */
void showHashtagFeeds (String hashtag) {
try {
FeedListFragment hashtagFragment = new FeedListFragment() ;
Bundle args = new Bundle() ;
FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
args.putInt("CONTAINER", feedContainerId);
args.putBoolean("LIKE_LIST", false);
args.putString("Header", hashtag);
hashtagFragment.setArguments(args);
ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out, R.anim.trans_right_in , R.anim.trans_right_out);
ft.replace(feedContainerId, hashtagFragment);
ft.addToBackStack(null);
ft.commit();
} catch (Exception e) {
e.printStackTrace();
}
}

/**
 * Returns every index of c in s in ascending order, each search starting one past the last hit.
 * Example: "a b c" with ' ' gives [1, 3]; an empty string or no match gives an empty array.
 */
public static Integer[] indexesOf(String s, char c) {
    int pos = s.indexOf(c, 0);
    List<Integer> indexes = new ArrayList<Integer>();
    while (pos != -1) {
        indexes.add(Integer.valueOf(pos));
        pos = s.indexOf(c, pos+1);
    }
    return indexes.toArray(new Integer[indexes.size()]);
}

/**
 * Removes the same index from every list so rows stay aligned; position must be valid for all of
 * them.
 */
void removeFeed (int position) {
try {
userIds.remove(position);
userNames.remove(position);
feedIds.remove(position);
likeCounts.remove(position);
rowCommentCounts.remove(position) ;
timestamps.remove(position);
feedTypes.remove(position);
likedFlags.remove(position);
captions.remove(position);
squawkTexts.remove(position);
colorIndexes.remove(position);
embeddedSongs.remove(position);
addToLocations.remove(position);
latitudes.remove(position);
longitudes.remove(position);
downloadEmbeddedSongs.remove(position) ;
locationNames.remove(position);
notifyDataSetChanged() ;
} catch (Exception e) {
e.printStackTrace();
}
}

/**
 * which is the index of the chosen dialog item. The owner picks one of three cases: the signed-in
 * user's own feed (two share options, then delete), user id "000" (share only), and any other user
 * (two shares, then report). Sharing captures v as a bitmap with the trimmed caption and is
 * skipped for type "1", the video rows.
 */
final void handleOptionClick (int position, String userId, int which, View v) {
try {
if (userId.trim().equals(PrefsHelper.getSavedUserId(activity).trim())) {
switch (which) {
case 0 :
// Facebook
if (!feedTypes.get(position).trim().equals("1")) {
Bitmap bitmap = captureView(v);
shareHelper.postImage(bitmap, captions.get(position).trim(), SocialAuthAdapter.Provider.FACEBOOK);
}
break ;
case 1 :
// Twitter
if (!feedTypes.get(position).trim().equals("1")) {
Bitmap bitmap = captureView(v);
shareHelper.postImage(bitmap, captions.get(position).trim(), SocialAuthAdapter.Provider.TWITTER);
}
break ;
case 2 :
// Delete
checkInternet() ;
// checkInternet only shows a toast, so the task is created and run whatever the network state.
FeedActionTask rmFeedTask = new FeedActionTask (FeedAdapter.this, feedIds.get(position), position, DELETE_ACTION , null) ;
rmFeedTask.execute(new String[0]);
break ;
default :
break ;
}
} else if (userId.trim().equals("000")) {
switch (which) {
case 0 :
// Facebook
if (!feedTypes.get(position).trim().equals("1")) {
Bitmap bitmap = captureView(v);
shareHelper.postImage(bitmap, captions.get(position).trim(), SocialAuthAdapter.Provider.FACEBOOK);
}
break ;
case 1 :
// Twitter
if (!feedTypes.get(position).trim().equals("1")) {
Bitmap bitmap = captureView(v);
shareHelper.postImage(bitmap, captions.get(position).trim(), SocialAuthAdapter.Provider.TWITTER);
}
break ;
default :
break ;
}
} else {
switch (which) {
case 0 :
// Facebook
if (!feedTypes.get(position).trim().equals("1")) {
Bitmap bitmap = captureView(v);
shareHelper.postImage(bitmap, captions.get(position).trim(), SocialAuthAdapter.Provider.FACEBOOK);
}
break ;
case 1 :
// Twitter
if (!feedTypes.get(position).trim().equals("1")) {
Bitmap bitmap = captureView(v);
shareHelper.postImage(bitmap, captions.get(position).trim(), SocialAuthAdapter.Provider.TWITTER);
}
break ;
case 2 :
// Inapropriate
checkInternet();
FeedActionTask inapropriateTask = new FeedActionTask (FeedAdapter.this, feedIds.get(position), position, INAPPROPRIATE_ACTION , null) ;
inapropriateTask.execute(new String[0]);
break ;
default :
break ;
}
}
} catch (Exception e) {
e.printStackTrace();
}
}

void playInBackground (String musicUrl) {
try {
// Each call starts a new thread running MusicPlayRunnable with the given URL.
Thread t = new Thread(new MusicPlayRunnable(this, musicUrl));
t.start();
} catch (Exception e) {
e.printStackTrace();
}
}

// Provide a click listener in the link.
private ClickableSpan createHashtagSpan() {
return new HashtagSpan(this);
}

final void refreshOnUiThread () {
try {
// notifyDataSetChanged must run on the UI thread, so background code such as stopMusic can refresh
// the list through this method.
activity.runOnUiThread(new Runnable() {

@Override
public void run() {
notifyDataSetChanged() ;
}
}) ;
} catch (Exception e) {
e.printStackTrace();
}
}

final void stopMusic () {
try {
if (player != null) {
try {
// Both flags are cleared before the release so the refresh shows play icons. The player reference
// is kept after release, which is why getView checks isMusicPlaying together with player != null.
isMusicLoading = false ;
isMusicPlaying = false ;
player.release();
refreshOnUiThread();
} catch (Exception e) {
e.printStackTrace();
}
}
} catch (Exception e) {
e.printStackTrace();
}
}

final void checkInternet () {
try {
// Only warns with a toast; callers carry on either way.
if (!NetworkUtil.isOnline(context)) {
MessageUtil.showToast(context, R.string.text_internet_notavailable);
}
} catch (Exception e) {
e.printStackTrace();
}
}

protected void showMessageOnUiThread(final int messageId) {
// Posts the message id to the UI thread, so callers may be on any thread.
activity.runOnUiThread(new ShowMessageRunnable(this, messageId));
}

protected void showOptionsDialog(final int position, final String userId, int optionNumber, final View view) {
// optionNumber is an array resource of item labels; the chosen index goes to handleOptionClick as
// which, so the array order must match its switch cases.
AlertDialog.Builder dialog = new AlertDialog.Builder(activity) ;
dialog.setTitle(R.string.app_name);
dialog.setItems(optionNumber, new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int which) {
handleOptionClick(position , userId, which, view) ;
}
});
dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

public void onClick(DialogInterface dialog, int which) {
dialog.cancel() ;
}
});
dialog.show() ;
}

@Override
public int getCount() {
// The row count comes from feedIds alone.
return feedIds.size() ;
}

@Override
public Object getItem(int position) {
// Both the item and its id are just the position; rows are looked up in the lists by index.
return position ;
}

@Override
public long getItemId(int position) {
return position ;
}

@Override
public View getView(final int position, View view, ViewGroup parent) {
FeedViewHolder holder = null;
if (view == null) {
// Inflated with a null parent, so layout params from the XML root are not applied;
// feedContentLayout gets explicit params below.
view =  LayoutInflater.from(context).inflate(R.layout.style_home_feedlist, null);
holder =  new FeedViewHolder(this) ;
holder.header = (RelativeLayout) view.findViewById(R.id.headerRaw);
holder.likeLayout = (RelativeLayout) view.findViewById(R.id.rlTotalLike);
holder.commentLayout = (RelativeLayout) view.findViewById(R.id.rlTotalComment);
holder.moreLayout = (RelativeLayout) view.findViewById(R.id.rlMore);
holder.squawkLayout = (RelativeLayout) view.findViewById(R.id.rlSquawk);
holder.videoLayout = (RelativeLayout) view.findViewById(R.id.rlvideo);
holder.imageLayout = (RelativeLayout) view.findViewById(R.id.rlimage);
holder.userName = (TextView) view.findViewById(R.id.txtUserName);
holder.time = (TextView) view.findViewById(R.id.txtTime);
holder.totalLikeText = (TextView) view.findViewById(R.id.txtTotalLike);
holder.totalCommentText = (TextView) view.findViewById(R.id.txtTotalComment);
holder.squawkText = (TextView) view.findViewById(R.id.txtSquawk);
holder.userAvatar = (ImageView) view.findViewById(R.id.imgUserImage);
holder.feedImage = (ImageView) view.findViewById(R.id.imgFeed);
holder.playVideoIcon = (ImageView) view.findViewById(R.id.imgPlayVideoIcon);
holder.videoView = (CustomVideoView) view.findViewById(R.id.videoFeed);
holder.contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
holder.uploadLayout = (RelativeLayout) view.findViewById(R.id.llForUpload);
holder.feedLayout = (LinearLayout) view.findViewById(R.id.llForFeed);
holder.playMusicLayout = (RelativeLayout) view.findViewById(R.id.rlPlayMusic);
holder.shareMusicLayout = (RelativeLayout) view.findViewById(R.id.rlShareMusic);
holder.captionText = (TextView) view.findViewById(R.id.txtCaption);
holder.songIcon = (ImageView) view.findViewById(R.id.imgPlaySong);
holder.likeIcon = (ImageView) view.findViewById(R.id.imgTotalLike);
holder.likeTapIcon = (ImageView) view.findViewById(R.id.imgLikeTap);
holder.feedContentLayout = (RelativeLayout) view.findViewById(R.id.rlFeedContent);
holder.videoProgress = (ProgressBar) view.findViewById(R.id.prbrVideoLoading);
holder.imageProgress = (ProgressBar) view.findViewById(R.id.prbrImageLoading);
holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1) ;
holder.songProgress = (ProgressBar) view.findViewById(R.id.prbrSongLoading);
holder.locationText = (TextView) view.findViewById(R.id.txtLocationName);
// The holder is stored under a keyed tag because the plain tag is overwritten with the position
// just below.
view.setTag(R.layout.style_home_feedlist, holder);
} else {
holder = (FeedViewHolder) view.getTag(R.layout.style_home_feedlist);
}
// Recycled views carry the tags of their previous row, so every child gets the current position
// again on each bind.
view.setTag(position);
holder.header.setTag(position);
holder.likeLayout.setTag(position);
holder.commentLayout.setTag(position);
holder.userName.setTag(position);
holder.time.setTag(position);
holder.totalLikeText.setTag(position);
holder.totalCommentText.setTag(position);
holder.userAvatar.setTag(position);
holder.feedImage.setTag(position);
holder.moreLayout.setTag(position);
holder.squawkLayout.setTag(position);
holder.squawkText.setTag(position);
holder.videoView.setTag(position);
holder.videoLayout.setTag(position);
holder.imageLayout.setTag(position);
holder.contentLayout.setTag(position);
holder.playMusicLayout.setTag(position);
holder.shareMusicLayout.setTag(position);
holder.captionText.setTag(position);
holder.songIcon.setTag(position);
holder.likeIcon.setTag(position);
holder.likeTapIcon.setTag(position);
holder.feedContentLayout.setTag(position);
holder.playVideoIcon.setTag(position);
holder.feedLayout.setTag(position);
holder.uploadLayout.setTag(position);
holder.videoProgress.setTag(position);
holder.locationText.setTag(position);
holder.progressBar.setTag(position);
holder.songProgress.setTag(position);
try {
int width = PrefsHelper.getWidth(activity);
// The content area is a square as wide as the saved screen width.
LinearLayout.LayoutParams square = new LinearLayout.LayoutParams(width, width);
holder.feedContentLayout.setLayoutParams(square);
} catch (Exception e) {
e.printStackTrace();
}
try {
// All three ids equal to "0" mark a placeholder row that shows the upload progress instead of feed
// content; its listeners are not re-set.
if (userIds.get(position).trim().equals("0") && userNames.get(position).trim().equals("0") && feedIds.get(position).trim().equals("0")) {
holder.feedLayout.setVisibility(View.GONE);
holder.uploadLayout.setVisibility(View.VISIBLE);
holder.header.setVisibility(View.GONE);
holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY) ;
} else {
holder.feedLayout.setVisibility(View.VISIBLE);
holder.uploadLayout.setVisibility(View.GONE);
holder.header.setVisibility(View.VISIBLE);
try {
// Clearing first means that if the next call throws, the field shows nothing rather than a
// recycled row's old text.
holder.userName.setText("");
holder.userName.setText(AppUtils.capitalize(userNames.get(position)));
} catch (Exception e) {
e.printStackTrace();
}
try {
if (locationNames.get(position).trim().equals("")) {
holder.locationText.setVisibility(View.GONE);
} else {
holder.locationText.setVisibility(View.VISIBLE);
holder.locationText.setText(locationNames.get(position).trim());
}
} catch (Exception e) {
e.printStackTrace();
}
try {
holder.time.setText("");
holder.time.setText(TimeAgoFormatter.formatTimeAgoShort(timestamps.get(position).trim()));
} catch (Exception e) {
e.printStackTrace();
}
try {
holder.totalLikeText.setText("");
holder.totalLikeText.setText(String.format(context.getString(R.string.text_feed_likes_count), likeCounts.get(position)));
} catch (Exception e) {
e.printStackTrace();
}
try {
holder.totalCommentText.setText("");
holder.totalCommentText.setText(String.format(context.getString(R.string.text_feed_comments_count), rowCommentCounts.get(position)));
} catch (Exception e) {
e.printStackTrace();
}
try {
String caption = captions.get(position).trim();
// LinkMovementMethod is needed for ClickableSpans to receive taps. The highlight color is
// transparent, so no tap highlight shows.
holder.captionText.setMovementMethod(LinkMovementMethod.getInstance());
holder.captionText.setHighlightColor(Color.TRANSPARENT);
holder.captionText.setText(caption, TextView.BufferType.SPANNABLE);
Spannable spans = (Spannable) holder.captionText.getText();
// The caption is split at every space, and each token that contains # and is longer than one
// character gets the blue color and a click span. Example: "hi #cat" has one space, at 2; the
// tokens are [0,2) "hi" and [3,7) "#cat", and only the second is marked. The loop runs
// indices.length + 1 times so that the last token ends at the text length.
Integer[] indices = indexesOf(holder.captionText.getText().toString(), ' ') ;
int start = 0, end = 0;
for (int i = 0; i <= indices.length; i++) {
ClickableSpan clickSpan = createHashtagSpan();
end = i < indices.length ? indices[i] : spans.length();
String hashTag = caption.substring(start, end) ;
if (hashTag.trim().contains("#") && hashTag.length() > 1) {
spans.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
spans.setSpan( clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
}
start = end + 1;
}
} catch (Exception e) {
e.printStackTrace();
}
// The feed type picks the content: "2" shows squawk text on a palette color, "0" an image, "1" a
// video. Any other value leaves whatever visibility a recycled view already had.
if (feedTypes.get(position).trim().equals("2")) {
try {
holder.squawkLayout.setVisibility(View.VISIBLE);
holder.imageLayout.setVisibility(View.GONE);
holder.videoLayout.setVisibility(View.GONE);
holder.squawkText.setText((CharSequence) squawkTexts.get(position));
// colorIndexes holds an index into ColorPalette.colors; a bad index throws and is printed after
// the layouts are already switched.
holder.squawkLayout.setBackgroundColor(Color.parseColor(ColorPalette.colors[Integer.parseInt(colorIndexes.get(position).trim())]));
} catch (Exception e) {
e.printStackTrace();
}
} else if (feedTypes.get(position).trim().equals("0")) {
try {
holder.squawkLayout.setVisibility(View.GONE);
holder.imageLayout.setVisibility(View.VISIBLE);
holder.videoLayout.setVisibility(View.GONE);
holder.imageProgress.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY) ;
// The image URL is the trimmed feed id between a fixed prefix and a .png suffix; AQuery shows
// imageProgress while loading.
String feedImageUrl = "http://cdn.photofeed.example/uploads/feeds/Medium_".trim() +feedIds.get(position).trim() + ".png";
imageLoader.id(holder.feedImage).progress(holder.imageProgress).image(feedImageUrl, imageOptions) ;
} catch (Exception e) {
e.printStackTrace();
}
} else if (feedTypes.get(position).trim().equals("1")) {
holder.squawkLayout.setVisibility(View.GONE);
holder.imageLayout.setVisibility(View.GONE);
holder.videoLayout.setVisibility(View.VISIBLE);
holder.videoProgress.setVisibility(View.GONE);
try {
// Only the row whose position equals playingVideoPosition keeps playing; every other recycled video view
// is paused. position + "".trim() is just the position as text.
if (!playingVideoPosition.trim().equals("") && playingVideoPosition.trim().equals(position +"".trim())) {
} else {
holder.videoView.pause();
}
} catch (Exception e) {
e.printStackTrace();
}
holder.videoView.setPlayPauseListener(new VideoToggleListener(FeedAdapter.this, holder));
activeVideoCallback = new FlagCompleteListener(FeedAdapter.this, holder);
holder.playVideoIcon.setOnClickListener(new FeedVideoClickListener(FeedAdapter.this, holder));
holder.videoView.setOnErrorListener(new VideoErrorListener(FeedAdapter.this));
holder.videoView.setOnCompletionListener(new VideoStopListener(FeedAdapter.this, holder));
}
// Any value other than "false" shows the filled like icon.
if (likedFlags.get(position).trim().equals("false")) {
holder.likeIcon.setBackgroundResource(R.drawable.liles);
} else {
holder.likeIcon.setBackgroundResource(R.drawable.like_fill);
}
try {
String userImgUrl = "http://cdn.photofeed.example/uploads/ProfilePicture/Thumb_ProfilePic_".trim() + userIds.get(position).trim() + ".png";
// This replaces the position tag set above with the avatar URL.
holder.userAvatar.setTag(userImgUrl);
ImageLoader loader = new ImageLoader(context, "USER");
loader.displayImage(userImgUrl, holder.userAvatar, 100, false);
} catch (Exception e) {
e.printStackTrace();
}
try {
// The loading row shows the spinner and the play icon, the playing row shows the stop icon, and
// every other row shows the play icon. Example: with playingPosition 3, isMusicLoading false and
// isMusicPlaying true, row 3 shows stop and row 4 shows play.
if (position == playingPosition && isMusicLoading) {
holder.songProgress.setVisibility(View.VISIBLE);
holder.songIcon.setBackgroundResource(R.drawable.play_icon);
} else if (player != null && isMusicPlaying) {
if (position == playingPosition) {
holder.songProgress.setVisibility(View.GONE);
holder.songIcon.setBackgroundResource(R.drawable.stop_song_icon);
} else {
holder.songProgress.setVisibility(View.GONE);
holder.songIcon.setBackgroundResource(R.drawable.play_icon);
}
} else {
holder.songProgress.setVisibility(View.GONE);
holder.songIcon.setBackgroundResource(R.drawable.play_icon);
}
} catch (Exception e) {
e.printStackTrace();
}
// New listeners are made on each bind, holding this holder, so they act on whichever row is
// currently bound to these views.
holder.moreLayout.setOnClickListener(new MoreOptionsClickListener(FeedAdapter.this, holder));
holder.header.setOnClickListener(new FeedAuthorClickListener(FeedAdapter.this, holder));
holder.feedContentLayout.setOnTouchListener(new FeedTouchListener(FeedAdapter.this, holder));
holder.likeLayout.setOnClickListener(new LikersClickListener(FeedAdapter.this, holder));
holder.commentLayout.setOnClickListener(new CommentClickListener(FeedAdapter.this, holder));
holder.playMusicLayout.setOnClickListener(new MusicPlayClickListener(FeedAdapter.this));
holder.shareMusicLayout.setOnClickListener(new ShareMusicClickListener(FeedAdapter.this, holder));
}
} catch (Exception e) {
e.printStackTrace();
}
return view ;
}

@Override
public void onCompletion(MediaPlayer mp) {
// When a song finishes, stopMusic releases the player and the rows refresh to play icons.
stopMusic();
}
}
