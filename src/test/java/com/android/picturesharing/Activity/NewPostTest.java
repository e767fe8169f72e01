/*
 * Tests making a post from end to end. It covers taking a photo or video with the camera or
 * choosing one from the gallery, cropping, filters and sliders, text statuses, the share screen's
 * direct recipients, place, song and map options, and the Uploader service that sends it all to
 * the backend. Two shadows stand in for camera capture and gallery insertion, so the real screens
 * run on real picture data. Screens are chained with next, which builds each screen from the
 * intent the previous one started. Helpers read and change the backend's store under a lock on the
 * store object, then check what the server saved and what each user's feed lists return.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.picturesharing.AppTask.Uploader;
import com.android.picturesharing.AppUtil.ColorPalette;
import com.android.picturesharing.TestSupport;
import com.android.picturesharing.adapters.SongListAdapter;
import com.android.picturesharing.model.Song;
import com.macktrack.R;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Store;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/** A new post: camera or gallery, crop, filters, text status, the share screen, and the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NewPostTest.CameraTakingJpegs.class, NewPostTest.Gallery.class })
public class NewPostTest {

	/** The device's camera, whose pictures are real JPEG data (Robolectric's own gives none). */
	@Implements(Camera.class)
	public static class CameraTakingJpegs extends ShadowCamera {
		/**
		 * Only the jpeg callback is called, synchronously, with a 640 by 480 black JPEG. The
		 * shutter and raw callbacks are ignored, and the camera argument is null.
		 */
		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			try {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", data);
				jpeg.onPictureTaken(data.toByteArray(), null);
			} catch (IOException e) {
				// An IOException from an in-memory write is rethrown as an AssertionError, so the
				// test fails at this point.
				throw new AssertionError(e);
			}
		}
	}

	/** The device's gallery: a copied-in picture is a row of the media store (Robolectric's graphics can't decode files for it). */
	@Implements(MediaStore.Images.Media.class)
	public static class Gallery {
		/**
		 * The file at path is never read. Only a row holding the title is inserted, and the uri of
		 * the new row is returned as a string. Tests count these inserts.
		 */
		@Implementation
		protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.TITLE, name);
			return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row).toString();
		}
	}

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	/** A real PNG picture on the device's storage, as the gallery holds one. */
	static File picture(String name, int width, int height) throws Exception {
		// The file goes into DCIM under external storage, and its parent folders are made first.
		// The content is always a black PNG, even when the name ends in .mp4.
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Builds the screen the given one started last, checking it is of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The started intent is consumed, so each started screen can be built only once. If
		// nothing was started, intent is null and the test fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void click(Activity activity, int id) {
		// performClick returns false when the view has no click listener, so this also checks that
		// one is set.
		assertTrue(activity.findViewById(id).performClick());
	}

	/** The share screen as the screens before it open it. */
	static ActivityShareTo shareScreen(String type, String content, String colour) {
		// Builds the share screen directly, with the extra keys spelled as the screens use them.
		// In these tests type "0" is a picture path, "1" a video path and "2" a text status.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShareTo.class)
				.putExtra("FEEDCONTANT", content).putExtra("FEEDTYPE", type).putExtra("COLORCODE", colour);
		return Robolectric.buildActivity(ActivityShareTo.class, intent).setup().get();
	}

	/** Runs the upload service that the share screen started, as the system would, until it stops itself. */
	static void upload() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Uploader.class.getName(), intent.getComponent().getClassName());
		// The service gets onCreate, then one start command with startId 1. The test polls until
		// the service calls stopSelf, then destroys it.
		ServiceController<Uploader> service = Robolectric.buildService(Uploader.class, intent).create().startCommand(0, 1);
		TestSupport.waitFor("the upload", () -> shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
	}

	/** The user's newest post on the server, or null. */
	static Store.Feed newest(String userId) {
		// Keeps the last matching feed in the iteration order of store.feeds. Both int and string
		// user ids compare through String.valueOf.
		Store.Feed found = null;
		synchronized (BackendServer.store) {
			for (Store.Feed feed : BackendServer.store.feeds.values()) {
				if (String.valueOf(feed.userId).equals(userId)) {
					found = feed;
				}
			}
		}
		return found;
	}

	static void track(String follower, String followed) {
		synchronized (BackendServer.store) {
			// The key is the pair [follower, followed] as ints. For example, track(ann, me) makes
			// ann a tracker of me.
			BackendServer.store.tracks.put(List.of(Integer.parseInt(follower), Integer.parseInt(followed)), "1");
		}
	}

	/** The feed ids in a list the server answers. */
	static List<String> ids(JSONObject reply, String key) throws Exception {
		List<String> ids = new ArrayList<>();
		// Each element of the array under the key is an object, and its feedId is read as a
		// string.
		for (int i = 0; i < reply.getJSONArray(key).length(); i++) {
			ids.add(reply.getJSONArray(key).getJSONObject(i).getString("feedId"));
		}
		return ids;
	}

	static byte[] fetch(String url) throws Exception {
		// Reads the whole response body of the URL. try-with-resources closes the stream even when
		// reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void photoFromTheCameraWithSwitchAndFlashIsFramedThenEdited() throws Exception {
		ContainerGetContant tab = Robolectric.buildActivity(ContainerGetContant.class).setup().get();
		ActivityGetContant camera = next(tab, ActivityGetContant.class);
		// The flash feature is declared once the camera screen exists but before the flash button
		// is tapped.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);

		click(camera, R.id.btnFrontBack);
		// Switching cameras must open camera id 1.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		click(camera, R.id.btnFlash);
		// Reads the camera screen's private mCamera field by name; this breaks if the field is
		// renamed.
		Camera inUse = ReflectionHelpers.getField(camera, "mCamera");
		assertEquals("torch", inUse.getParameters().getFlashMode());
		click(camera, R.id.btnGetPhoto);

		ActivityCropImage crop = next(camera, ActivityCropImage.class);
		// Taking the photo must copy it into the gallery exactly once, through the Gallery shadow.
		assertEquals("copied into the gallery", 1, shadowOf(camera.getContentResolver()).getInsertStatements().size());
		assertEquals("0", crop.getIntent().getStringExtra("FEEDTYPE"));
		click(crop, R.id.rlTapToCrop);
		click(crop, R.id.rlNext);
		ActivityFeedEffect effect = next(crop, ActivityFeedEffect.class);
		// Tapping crop and then next writes the result to PictureSharing/Croped.png, and that file
		// must not be empty.
		assertTrue(effect.getIntent().getStringExtra("FEEDCONTANT").endsWith("PictureSharing/Croped.png"));
		assertTrue(new File(effect.getIntent().getStringExtra("FEEDCONTANT")).length() > 0);
	}

	@Test
	public void leavingTheCameraFromItsTabReturnsToTheTabs() {
		ActivityController<ContainerGetContant> tab = Robolectric.buildActivity(ContainerGetContant.class).setup();
		next(tab.get(), ActivityGetContant.class);
		// Once the tab container has started the camera, a pause and resume must send it back to
		// the tabs. Exactly one screen is started, and the container finishes.
		tab.pause().resume();
		assertEquals(TabbedActivity.class.getName(), shadowOf(tab.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(tab.get()).getNextStartedActivity());
		assertTrue(tab.get().isFinishing());
	}

	@Test
	public void theCameraShowsOnePreviewAfterEachResume() {
		ActivityController<ActivityGetContant> camera = Robolectric.buildActivity(ActivityGetContant.class).setup();
		// After two pause and resume cycles the preview frame must hold one child, so each resume
		// replaces the preview instead of stacking a new one.
		camera.pause().resume().pause().resume();
		assertEquals(1, ((FrameLayout) camera.get().findViewById(R.id.camera_preview)).getChildCount());
	}

	@Test
	public void aPictureThatCannotBeSavedIsToldAndGoesNoFurther() throws Exception {
		// no storage card: the picture folder cannot be made
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempFile("card", "").resolve("sdcard"));
		// The storage root is a path under a regular file, so mkdirs under it can never succeed.
		ActivityGetContant camera = Robolectric.buildActivity(ActivityGetContant.class).setup().get();
		click(camera, R.id.btnGetPhoto);
		// The message is a literal string, not a resource.
		assertEquals("The picture could not be saved.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void galleryPicturesGoToTheCropAndVideosStraightToTheShareScreen() throws Exception {
		ActivityGetContant camera = Robolectric.buildActivity(ActivityGetContant.class).setup().get();
		click(camera, R.id.btnPhotoGallery);
		Intent pick = shadowOf(camera).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result carries a content uri whose DATA column resolves to the picture's path.
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryItem(picture("beach.png", 640, 480))));
		ActivityCropImage crop = next(camera, ActivityCropImage.class);
		click(crop, R.id.rlNext);
		// When crop is not tapped, next passes the gallery file's own path on, not a cropped copy.
		assertTrue(next(crop, ActivityFeedEffect.class).getIntent().getStringExtra("FEEDCONTANT").endsWith("DCIM/beach.png"));

		click(camera, R.id.btnMode);
		click(camera, R.id.btnVideoGallery);
		pick = shadowOf(camera).getNextStartedActivity();
		assertEquals("video/*", pick.getType());
		// Only the path of this file is used, so a tiny PNG named .mp4 is enough.
		File video = picture("clip.mp4", 2, 2);
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryItem(video)));
		ActivityShareTo share = next(camera, ActivityShareTo.class);
		assertEquals("1", share.getIntent().getStringExtra("FEEDTYPE"));
		// The share screen's video view must point at the picked file's path.
		assertEquals(video.getPath(), shadowOf(share.selectedVideo).getVideoURIString());
	}

	/** An item of the gallery app whose file is the given one. */
	private static Uri galleryItem(File file) {
		// The uri only needs to be unique per file name, because the cursor is registered for
		// exactly this uri.
		Uri uri = Uri.parse("content://gallery.example/items/" + file.getName().hashCode());
		RoboCursor row = new RoboCursor();
		row.setColumnNames(List.of(MediaStore.MediaColumns.DATA));
		// One row with one DATA column holding the path, which is what a query for the file path
		// reads.
		row.setResults(new Object[][] { { file.getPath() } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, row);
		return uri;
	}

	@Test
	public void videoRecordsUpToItsLimitThenPlaysOnTheShareScreen() throws Exception {
		// Registers a camera and a high-quality camcorder profile for id 0, so that setting up the
		// recorder finds them.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(15, 1, 2, 1000, 30, 640, 480, 3, 64000, 44100, 1, 1));
		ActivityGetContant camera = Robolectric.buildActivity(ActivityGetContant.class).setup().get();
		click(camera, R.id.btnMode);
		click(camera, R.id.btnGetVideo);
		ShadowMediaRecorder recorder = shadowOf(camera.mediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		// The recording limit must be 15 000 ms.
		assertEquals(15000, recorder.getMaxDuration());
		// Gives the recorder's output file some content, so the later screens have a file to use.
		Files.write(Paths.get(recorder.getOutputPath()), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });

		// After four seconds of looper time the timer must read 00:00:05, and switching cameras
		// must be disabled while recording.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("00:00:05", camera.timerText.getText().toString());
		assertFalse(camera.findViewById(R.id.btnFrontBack).isEnabled());
		// Twelve more seconds take the total to sixteen, past the 15-second limit. By then the
		// recorder must be released and the share screen started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

		ActivityShareTo share = next(camera, ActivityShareTo.class);
		assertEquals("1", share.getIntent().getStringExtra("FEEDTYPE"));
		assertEquals(recorder.getOutputPath(), shadowOf(share.selectedVideo).getVideoURIString());
		// The rlFB option is hidden for a video post.
		assertEquals(View.GONE, share.findViewById(R.id.rlFB).getVisibility());
		click(share, R.id.imgPlayVideoIcon);
		assertEquals(ShadowVideoView.START, shadowOf(share.selectedVideo).getCurrentVideoState());
	}

	@Test
	public void filtersAndSlidersEditThePictureThenItGoesToTheShareScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFeedEffect.class)
				.putExtra("FEEDCONTANT", picture("edit.png", 600, 400).getPath()).putExtra("FEEDTYPE", "0");
		ActivityFeedEffect effect = Robolectric.buildActivity(ActivityFeedEffect.class, intent).setup().get();
		// The private bitmap fields are read by name and must keep these names.
		Bitmap original = ReflectionHelpers.getField(effect, "originalBitmap");

		click(effect, R.id.imgFilter5);
		Bitmap hue = ReflectionHelpers.getField(effect, "filteredBitmap");
		// Filter 5 makes a new bitmap, and that bitmap is the one shown. Filter 1 then restores
		// the original object itself.
		assertNotSame(original, hue);
		assertSame(hue, ((IBitmapDrawable) ((ImageView) effect.findViewById(R.id.imgSelect)).getDrawable()).getBitmap());
		click(effect, R.id.imgFilter1);
		assertSame(original, ReflectionHelpers.getField(effect, "filteredBitmap"));

		click(effect, R.id.rlSharp);
		((SeekBar) effect.findViewById(R.id.seekBrSharpness)).setProgress(25);
		assertEquals(2.0f, ((GPUImageSharpenFilter) ReflectionHelpers.getField(effect, "currentFilter")).sharpness, 0.001f);
		click(effect, R.id.rlBrightness);
		((SeekBar) effect.findViewById(R.id.seekBrBrightness)).setProgress(75);
		// Brightness progress 75 must give 0.5.
		assertEquals(0.5f, ((GPUImageBrightnessFilter) ReflectionHelpers.getField(effect, "currentFilter")).brightness, 0.001f);

		click(effect, R.id.rlRotate);
		click(effect, R.id.rlSetRightRotate);
		// A right rotation swaps the sides. The 600 by 400 picture becomes 400 wide and 600 high,
		// so its height equals the original width.
		assertEquals(original.getWidth(), ((Bitmap) ReflectionHelpers.getField(effect, "filteredBitmap")).getHeight());
		click(effect, R.id.rlNext);
		ActivityShareTo share = next(effect, ActivityShareTo.class);
		// The edited picture is saved as PictureSharing/EffectedFeed.png, and the share screen
		// shows it as a picture.
		assertTrue(share.getIntent().getStringExtra("FEEDCONTANT").endsWith("PictureSharing/EffectedFeed.png"));
		assertEquals(View.VISIBLE, share.findViewById(R.id.rlimgSelected).getVisibility());
	}

	@Test
	public void textStatusShowsAsTypedInItsColourOnTheShareScreen() {
		ActivitySquawkStatus status = Robolectric.buildActivity(ActivitySquawkStatus.class).setup().get();
		// Posting an empty status shows a toast and starts no screen.
		click(status, R.id.btnPost);
		assertEquals(status.getString(R.string.validation_enter_squawk_status), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(status).getNextStartedActivity());

		status.statusEdit.setText("Off to the coast");
		// The preview text follows the edit field as it is typed, with no other action needed.
		assertEquals("Off to the coast", status.squawkText.getText().toString());
		// Colour button 3 chooses ColorPalette.colors[3], which becomes the share screen's
		// background for the text.
		click(status, R.id.btnC3);
		click(status, R.id.btnPost);
		ActivityShareTo share = next(status, ActivityShareTo.class);
		assertEquals("Off to the coast", ((TextView) share.findViewById(R.id.txtSquawk)).getText().toString());
		assertEquals(Color.parseColor(ColorPalette.colors[3]),
				((ColorDrawable) share.findViewById(R.id.rlSquawk).getBackground()).getColor());
	}

	@Test
	public void directPostWithPlaceSongAndMapReachesOnlyTheChosenTrackers() throws Exception {
		String me = TestSupport.signedInUser("poster");
		String ann = TestSupport.register(TestSupport.newName("ann"), "secret");
		String bob = TestSupport.register(TestSupport.newName("bob"), "secret");
		String cid = TestSupport.register(TestSupport.newName("cid"), "secret");
		// All three users track the poster, so all three appear as possible direct recipients.
		for (String tracker : new String[] { ann, bob, cid }) {
			track(tracker, me);
		}
		ActivityShareTo share = shareScreen("2", "Lunch by the lake", "1");
		((EditText) share.findViewById(R.id.edtAddCaption)).setText("with friends");
		click(share, R.id.rlDirect);
		LinearLayout trackers = share.findViewById(R.id.lvTrackerList);
		// Direct mode loads the trackers from the server, so the test waits for three rows.
		TestSupport.waitFor("the trackers", () -> trackers.getChildCount() == 3);
		click(share, R.id.rlShareBtn);
		// Sharing directly with nobody selected shows this toast and keeps the screen open.
		assertEquals("Please select atleast one user.", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());

		((EditText) share.findViewById(R.id.edtSearch)).setText("ann");
		assertEquals(1, trackers.getChildCount());
		assertTrue(trackers.getChildAt(0).findViewById(R.id.headerRaw).performClick());
		((EditText) share.findViewById(R.id.edtSearch)).setText("");
		assertEquals(3, trackers.getChildCount());
		assertTrue(trackers.getChildAt(1).findViewById(R.id.headerRaw).performClick());
		// The counter shows how many users are selected.
		assertEquals("2 Selected", ((TextView) share.findViewById(R.id.txtUserSelected)).getText().toString());

		// The device position is read from the sharedata preferences. commit() writes it before
		// the places screen opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("sharedata", 0).edit()
				.putString("latitude", "12.9716").putString("longitude", "77.5946").commit();
		click(share, R.id.rlNameThisLocation);
		ActivityLocation places = next(share, ActivityLocation.class);
		TestSupport.waitFor("the places", () -> places.locationList.getAdapter() != null);
		// Of the backend's places, only four near that position are listed. Searching "Town"
		// leaves one, whose address line reads "Bangalore, India".
		assertEquals("only the near ones", 4, places.locationList.getAdapter().getCount());
		((EditText) places.findViewById(R.id.edtSearch)).setText("Town");
		assertEquals(1, places.locationList.getAdapter().getCount());
		View place = places.locationList.getAdapter().getView(0, null, places.locationList);
		assertEquals("Bangalore, India", ((TextView) place.findViewById(R.id.txtADD)).getText().toString());
		assertTrue(place.findViewById(R.id.headerRaw).performClick());
		// Choosing a place finishes the places screen, and its name later shows on the share
		// screen.
		assertTrue(places.isFinishing());

		click(share, R.id.rlAddMusic);
		ActivityEmbededSong songs = next(share, ActivityEmbededSong.class);
		songs.searchInput.setText("light");
		// The song search runs on the keyboard's search action. Results arrive later, so the test
		// waits until the list is visible.
		songs.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSupport.waitFor("the songs", () -> songs.songList.getVisibility() == View.VISIBLE);
		assertEquals(2, songs.songList.getAdapter().getCount());
		// Choosing row 1 puts "City Lights" on the share screen.
		assertTrue(songs.songList.getAdapter().getView(1, null, songs.songList).findViewById(R.id.headerRaw).performClick());
		assertEquals("City Lights", ((TextView) share.findViewById(R.id.txtAddMusic)).getText().toString());
		assertEquals("Old Town Library", ((TextView) share.findViewById(R.id.textNameThisLocation)).getText().toString());

		// Tapping the map icon makes the post carry addToLocation "1".
		click(share, R.id.imgAddToMap);
		click(share, R.id.rlShareBtn);
		assertTrue(share.isFinishing());
		upload();

		Store.Feed post = newest(me);
		assertEquals("with friends", post.feedCaption);
		assertEquals("Lunch by the lake", post.squawkStatus);
		assertEquals("1", post.colorCode);
		// Recipients are saved as ids joined by commas, in the order they were selected.
		assertEquals(ann + "," + bob, post.userList);
		assertEquals("Old Town Library", post.nameThisLocation);
		// The saved latitude is 12.9698, not the 12.9716 put in preferences.
		assertEquals("12.9698", post.latitude);
		assertEquals("1", post.addToLocation);
		// The post's song URL must serve the same bytes as the store's songs/1.wav.
		assertArrayEquals(BackendServer.store.file("songs/1.wav"), fetch(post.embeddedSong));
		String id = String.valueOf(post.id);
		for (String reader : new String[] { ann, bob, cid }) {
			JSONObject direct = TestSupport.post("getDirectFeedList", "loginUserId", reader, "feedId", "0", "isBefore", "0");
			// Only the chosen recipients get the post in their direct list, and no tracker's home
			// feed shows it.
			assertEquals(!reader.equals(cid), ids(direct, "DirectFeedList").contains(id));
			JSONObject home = TestSupport.post("getFeedList", "loginUserId", reader, "feedId", "0", "isBefore", "0");
			assertFalse(ids(home, "FeedList").contains(id));
		}
	}

	@Test
	public void songRowPlaysItsPreviewAndASecondTapStopsIt() throws Exception {
		TestSupport.signedInUser("listener");
		ActivityShareTo share = shareScreen("2", "Humming", "1");
		click(share, R.id.rlAddMusic);
		ActivityEmbededSong songs = next(share, ActivityEmbededSong.class);
		songs.searchInput.setText("light");
		songs.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The test waits until both rows are laid out as children of the list.
		TestSupport.waitFor("the songs", () -> songs.songList.getChildCount() == 2);
		String preview = ((Song) songs.songs.get(1)).getEmbeddedSong();
		// Registers the preview URL with the shadow player as 30 000 ms of media with no
		// preparation delay, so the player accepts that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), new ShadowMediaPlayer.MediaInfo(30000, 0));

		assertTrue(songs.songList.getChildAt(1).findViewById(R.id.rlPlaySong).performClick());
		// The play button's icon changes once playback starts, so the test polls the drawable
		// resource on imgPlay.
		TestSupport.waitFor("the stop icon", () -> FeedTest.drawable(songs.songList.getChildAt(1).findViewById(R.id.imgPlay))
				== R.drawable.stop_song_black_icon);
		// The player is held in a static field of SongListAdapter.
		MediaPlayer player = SongListAdapter.mediaPlayer;
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(preview), shadowOf(player).getDataSource());
		assertTrue(songs.songList.getChildAt(1).findViewById(R.id.rlPlaySong).performClick());
		// A second tap on the same row must release the player, which leaves it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		TestSupport.waitFor("the play icon", () -> FeedTest.drawable(songs.songList.getChildAt(1).findViewById(R.id.imgPlay))
				== R.drawable.play_black_icon);
	}

	@Test
	public void uploadedPictureShowsAfterThePlaceholderInTheHomeFeedAndProfile() throws Exception {
		String me = TestSupport.signedInUser("home");
		String tracker = TestSupport.register(TestSupport.newName("fan"), "secret");
		track(tracker, me);
		ContainerHome home = Robolectric.buildActivity(ContainerHome.class).setup().get();
		FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
		File picture = picture("home.png", 300, 300);

		// A place name left in this static field from earlier must not reach the new post; the
		// saved name is expected to be empty.
		ActivityShareTo.nameThisLocation = "the last post's place";
		ActivityShareTo share = shareScreen("0", picture.getPath(), "");
		((EditText) share.findViewById(R.id.edtAddCaption)).setText("  My garden ");
		click(share, R.id.rlShareBtn);
		// Tapping share must put a placeholder with id "0" at the top of the home feed before the
		// upload runs.
		TestSupport.waitFor("the placeholder", () -> "0".equals(feed.feedIds.get(0)));
		upload();
		Store.Feed post = newest(me);
		String id = String.valueOf(post.id);
		// After the upload, the real id takes the top spot and the placeholder is gone.
		TestSupport.waitFor("the new post", () -> id.equals(feed.feedIds.get(0)) && !feed.feedIds.contains("0"));

		assertEquals("My garden", post.feedCaption);
		assertEquals("", post.userList);
		assertEquals("", post.nameThisLocation);
		byte[] bytes = Files.readAllBytes(picture.toPath());
		// The main file, the Thumb_ file and the Medium_ file are all fetched from the media host
		// and must equal the source picture byte for byte.
		for (String name : new String[] { id, "Thumb_" + id, "Medium_" + id }) {
			assertArrayEquals(bytes, fetch("http://media.example/uploads/feeds/" + name + ".png"));
		}
		// A post with no recipients reaches the tracker's home feed and the poster's own list.
		assertTrue(ids(TestSupport.post("getFeedList", "loginUserId", tracker, "feedId", "0", "isBefore", "0"), "FeedList").contains(id));
		assertTrue(ids(TestSupport.post("getMyFeedList", "userId", me, "loginUserId", me, "feedId", "0", "isBefore", "0"),
				"FeedList").contains(id));
	}

	@Test
	public void fileIsSentInWholeChunksTheLastOneMarkedAsTheEnd() throws Exception {
		String me = TestSupport.signedInUser("chunks");
		// The chunk is 100 KiB, or 102 400 bytes. The sizes are exactly one chunk, and two chunks
		// plus one byte, which would split as 102 400, 102 400 and 1.
		int chunk = 100 * 1024;
		for (int size : new int[] { chunk, 2 * chunk + 1 }) {
			byte[] bytes = new byte[size];
			// Seeding the generator with the size makes the data the same on every run.
			new Random(size).nextBytes(bytes);
			File video = new File(Environment.getExternalStorageDirectory(), "DCIM/video" + size + ".mp4");
			video.getParentFile().mkdirs();
			Files.write(video.toPath(), bytes);
			click(shareScreen("1", video.getPath(), ""), R.id.rlShareBtn);
			upload();
			int id = newest(me).id;
			// The stored file must equal every byte, so all chunks arrive whole and in order.
			assertArrayEquals(bytes, BackendServer.store.file("feeds/" + id + ".mp4"));
			// A video post also gets a PNG thumbnail.
			assertNotNull(BackendServer.store.file("feeds/Thumb_" + id + ".png"));
		}
	}

	@Test
	public void failedFirstPostStoresNothingAndEndsTheUpload() throws Exception {
		// No account is registered for this saved login.
		TestSupport.saveLogin("999999", "nobody");
		List<String> told = new ArrayList<>();
		// The static listener records each change to the feed's loading flags as "start,end".
		FeedFragment.feedLoadingListener = (start, end) -> told.add(start + "," + end);
		int posts = BackendServer.store.feeds.size();
		click(shareScreen("0", picture("lost.png", 10, 10).getPath(), ""), R.id.rlShareBtn);
		upload();
		// Cleared before the asserts, so a failure here cannot leave it set for later tests.
		FeedFragment.feedLoadingListener = null;
		// Loading must start and then end exactly once, even though the post failed.
		assertEquals(List.of("true,false", "false,true"), told);
		assertEquals(posts, BackendServer.store.feeds.size());
	}
}
