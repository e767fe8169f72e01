/*
 * Robolectric tests of sharing from ActivityShareTo to Facebook, Twitter and Foursquare. The share
 * screens are built and clicked with NewPostTest's helpers, and every share lands in the static
 * SocialAuthAdapter.sent list as a provider, a message and an image. Each test clears that list
 * first and reads its last entry. Picture posts share the bitmap the screen holds in shareBitmap,
 * while status posts share a 400 by 400 snapshot.
 */
package com.android.picturesharing.Activity;

import static com.android.picturesharing.Activity.NewPostTest.click;
import static com.android.picturesharing.Activity.NewPostTest.picture;
import static com.android.picturesharing.Activity.NewPostTest.shareScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.android.picturesharing.TestSupport;
import com.android.picturesharing.TwitterSharing.TwitterShare;
import com.macktrack.R;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Sharing a new post to Facebook, Twitter and Foursquare from the share screen, through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void nothingSentYet() {
		// sent is static and outlives each test, so it is cleared here. Otherwise sizes and last
		// entries would include earlier shares.
		SocialAuthAdapter.sent.clear();
	}

	/** What the service was sent last: the service, the message and the image. */
	private static Object[] lastSent() {
		// Reads the newest entry. It throws if nothing was sent.
		return SocialAuthAdapter.sent.get(SocialAuthAdapter.sent.size() - 1);
	}

	@Test
	public void pictureAndStatusGoToFacebookAndTwitterWithTheCaption() throws Exception {
		ActivityShareTo picture = shareScreen("0", picture("share.png", 300, 200).getPath(), "");
		((EditText) picture.findViewById(R.id.edtAddCaption)).setText(" Sunset ");
		ActivityShareTo status = shareScreen("2", "Back home", "2");
		((EditText) status.findViewById(R.id.edtAddCaption)).setText("Finally");

		click(picture, R.id.rlFB);
		// The caption " Sunset " is sent trimmed, and the image is the very bitmap held in
		// shareBitmap.
		assertArrayEquals(new Object[] { SocialAuthAdapter.Provider.FACEBOOK, "Sunset", ReflectionHelpers.getField(picture, "shareBitmap") }, lastSent());
		assertNotNull(lastSent()[2]);

		click(status, R.id.rlTW);
		assertEquals(SocialAuthAdapter.Provider.TWITTER, lastSent()[0]);
		assertEquals("Finally", lastSent()[1]);
		// For a status post the image is a 400 by 400 snapshot, which is also written as Share.png
		// under external storage.
		Bitmap snapshot = (Bitmap) lastSent()[2];
		assertEquals(400, snapshot.getWidth());
		assertEquals(400, snapshot.getHeight());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PictureSharing/Share.png").length() > 0);
		// Exactly two shares were recorded, one for each click, and nothing else was sent.
		assertEquals(2, SocialAuthAdapter.sent.size());
	}

	@Test
	public void twitterSharingThatCannotReachTwitterSaysSoAndCloses() {
		TwitterShare share = Robolectric.buildActivity(TwitterShare.class,
				new Intent().putExtra("url", "http://api.example/feed/1")).setup().get();
		// Twitter cannot be reached, so the screen shows the error toast and finishes. The wait
		// polls isFinishing because this happens asynchronously.
		TestSupport.waitFor("the Twitter screen to close", share::isFinishing);
		assertEquals("Twitter Login error, try again later", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void foursquareGetsThePictureOrTheStatusSnapshot() throws Exception {
		ActivityShareTo picture = shareScreen("0", picture("place.png", 300, 200).getPath(), "");
		click(picture, R.id.rlFS);
		// Foursquare gets an empty message, even though the picture itself is sent.
		assertArrayEquals(new Object[] { SocialAuthAdapter.Provider.FOURSQUARE, "", ReflectionHelpers.getField(picture, "shareBitmap") }, lastSent());
		assertNotNull(lastSent()[2]);
		assertEquals("The picture was shared on Foursquare.", ShadowToast.getTextOfLatestToast());

		click(shareScreen("2", "At the market", "4"), R.id.rlFS);
		assertEquals(SocialAuthAdapter.Provider.FOURSQUARE, lastSent()[0]);
		// A status post sent to Foursquare also gets a snapshot 400 pixels high.
		assertEquals(400, ((Bitmap) lastSent()[2]).getHeight());
	}
}
