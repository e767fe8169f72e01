/*
 * Tests the map of a user's posts, opened from their profile. Posts are created straight on the
 * backend with the same two upload calls the app makes. The test then checks which places get a
 * marker, that tapping a marker lists exactly that place's posts in a grid, and that tapping a
 * grid cell opens the detail fragment for that post.
 */
package com.android.picturesharing.Activity;

import static com.android.picturesharing.Activity.NewPostTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.android.picturesharing.TestSupport;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** The map of a user's posts: a marker per place with a thumbnail, a marker's posts in a grid, a post's detail. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@BeforeClass
	public static void server() {
		// The backend is started once for all tests in this class.
		TestSupport.startBackend();
	}

	/** Posts a picture as the app's upload does, and returns its id. */
	private static String post(String userId, String latitude, String longitude, String addToLocation, String userList)
			throws Exception {
		// The first uploadFeed call creates the post record from its metadata and returns the new
		// feedId. The caption is "at " followed by the latitude.
		String id = TestSupport.post("uploadFeed", "feedUploadedby", userId, "feedType", "0", "feedCaption", "at " + latitude,
				"colorcode", "", "latitude", latitude, "longitude", longitude, "addToLocation", addToLocation,
				"userList", userList).getString("feedId");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The picture is a 40 by 40 black PNG, encoded in memory.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		// The second call sends the whole picture as a single chunk: offset "0", IsUploadingEnd
		// "true", and the file named after the id. The id is sent here as an int.
		TestSupport.post("uploadFeed", "feedId", Integer.parseInt(id), "feedContent", Base64.getMimeEncoder().encodeToString(png.toByteArray()),
				"Offset", "0", "fileName", id + ".png", "IsUploadingEnd", "true");
		return id;
	}

	@Test
	public void markersPerPlaceOpenTheirPostsAndAPostsDetail() throws Exception {
		String me = TestSupport.signedInUser("mapper");
		String other = TestSupport.register(TestSupport.newName("friend"), "secret");
		// Of five posts, two share one place, one is elsewhere, one has addToLocation "0" and one
		// names another user in userList. Only two markers are expected, so the last two must add
		// none.
		String first = post(me, "12.9698", "77.6003", "1", "");
		String second = post(me, "12.9698", "77.6003", "1", "");
		post(me, "48.8584", "2.2945", "1", "");
		post(me, "48.8443", "2.3744", "0", "");
		post(me, "12.9763", "77.5929", "1", other);

		ContainerMyProfile profile = Robolectric.buildActivity(ContainerMyProfile.class).setup().get();
		// The profile's map entry appears only after loading, so the test waits for the view
		// before clicking it.
		TestSupport.waitFor("the profile", () -> profile.findViewById(R.id.rlMapView) != null);
		profile.findViewById(R.id.rlMapView).performClick();
		ActivityMapView map = next(profile, ActivityMapView.class);
		TestSupport.waitFor("the places", () -> map.locations != null);
		// Moves the main looper's clock 500 ms ahead, so tasks posted or delayed up to then run
		// before the markers are polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		GoogleMap googleMap = map.googleMap;
		TestSupport.waitFor("the markers", () -> googleMap.getMarkers().size() == 2);

		// Marker order is not fixed, so the test picks the marker whose title is latitude and
		// longitude joined by "-".
		Marker marker = googleMap.getMarkers().get(0).getTitle().equals("12.9698-77.6003") ? googleMap.getMarkers().get(0) : googleMap.getMarkers().get(1);
		assertEquals("12.9698-77.6003", marker.getTitle());
		// The icon bitmap is 115 pixels wide, not the 40-pixel size of the uploaded picture.
		assertEquals(115, marker.options.icon.bitmap.getWidth());
		// clickMarker must report the tap as handled, and the tap must start the feed list screen.
		assertTrue(googleMap.clickMarker(marker));
		ContainerMapFeedList list = next(map, ContainerMapFeedList.class);
		GridView grid = list.findViewById(R.id.gridExplore);
		TestSupport.waitFor("the grid", () -> grid.getAdapter() != null);
		Set<Object> shown = new HashSet<>();
		// The grid's items are feed id strings. Putting them in a set makes the check ignore their
		// order.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.add(grid.getAdapter().getItem(i));
		}
		assertEquals(Set.of(first, second), shown);

		// Finds the cell of the first post. For example, if item 0 is second, indexOf gives 1, so
		// position 1 is clicked.
		int position = List.of(first, second).indexOf(grid.getAdapter().getItem(0)) == 0 ? 0 : 1;
		assertTrue(grid.getAdapter().getView(position, null, grid).findViewById(R.id.rlClickFeed).performClick());
		// Idling runs the fragment transaction, so the container holds the detail fragment
		// afterwards.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment detail = list.getSupportFragmentManager().findFragmentById(R.id.map_feed_list_container);
		assertEquals(FeedDetailFragment.class, detail.getClass());
		assertEquals(first, detail.getArguments().getString("feedId"));
	}
}
