/*
 * Drives TabbedActivity under Robolectric against the in-process backend. It covers switching the
 * five tabs, the centre tab's capture hand-off, the location alarm the activity schedules, and the
 * tracker list it reloads on resume. tabHost and cachedItems are static on TabbedActivity, so the
 * tests read them without holding the activity.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.android.picturesharing.AppTask.MyLocation;
import com.android.picturesharing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTabHost;

import java.util.Map;

/** The tab shell a signed-in user lands in. */
@RunWith(RobolectricTestRunner.class)
public class TabbedActivityTest {

	@Before
	public void startBackend() {
		// Runs before every test rather than once per class, so BackendServer.start is called
		// again for each test.
		TestSupport.startBackend();
	}

	/** The indicator of tab n of five (the host's TabHost keeps them by their tags). */
	static View tab(int n) {
		// Tags run from tid1 to tid5 for tabs 0 to 4, so tab(2) reads tid3; the null check on tid6
		// fails the test if a sixth tab exists.
		ShadowTabHost host = Shadow.extract(TabbedActivity.tabHost);
		assertNull(host.getSpecByTag("tid6"));
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getSpecByTag("tid" + (n + 1)));
		return spec.getIndicatorAsView();
	}

	@Test
	public void fiveTabsSwitchAndTheCentreOneOpensTheCapture() throws Exception {
		TestSupport.signedInUser("tab");
		TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class).setup().get();
		// Visiting the tabs out of order makes each click a real switch away from the tab before
		// it.
		for (int tab : new int[] { 1, 3, 0, 4 }) {
			tab(tab).performClick();
			assertEquals(tab, TabbedActivity.tabHost.getCurrentTab());
		}
		tab(2).performClick();
		// The centre tab starts the capture screen for a result instead of becoming the current
		// tab.
		IntentForResult capture = shadowOf(tabs).getNextStartedActivityForResult();
		assertEquals(ActivityGetContant.class.getName(), capture.intent.getComponent().getClassName());
		// Feeding back RESULT_OK with no data must leave the host on tab 0.
		shadowOf(tabs).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(0, TabbedActivity.tabHost.getCurrentTab());
	}

	@Test
	public void theLocationAlarmStoresTheLastKnownPosition() throws Exception {
		TestSupport.signedInUser("loc");
		TabbedActivity tabs = Robolectric.buildActivity(TabbedActivity.class).setup().get();
		AlarmManager alarms = tabs.getSystemService(AlarmManager.class);
		// The first scheduled alarm's PendingIntent wraps the MyLocation service intent, which is
		// then run directly with the GPS fix set up below.
		Intent service = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MyLocation.class.getName(), service.getComponent().getClassName());
		LocationManager locations = tabs.getSystemService(LocationManager.class);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.5);
		here.setLongitude(-0.25);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Robolectric.buildService(MyLocation.class, service).create().startCommand(0, 1);
		// MyLocation stores the coordinates as strings, so 51.5 and -0.25 come back as "51.5" and
		// "-0.25".
		assertEquals("51.5 -0.25", Ui.prefs().getString("latitude", "") + " " + Ui.prefs().getString("longitude", ""));
	}

	@Test
	public void eachResumeLoadsTheTrackersForMentionsOnce() throws Exception {
		String me = TestSupport.signedInUser("me");
		String fan = TestSupport.newName("fan");
		// Status "0" posted by the fan toward me makes the fan one of my trackers for the list
		// TabbedActivity loads.
		TestSupport.post("trackUser", "userId", TestSupport.register(fan, "pw"), "trackerId", me, "status", "0");
		ActivityController<TabbedActivity> tabs = Robolectric.buildActivity(TabbedActivity.class).setup();
		TestSupport.waitFor("the trackers", () -> TabbedActivity.cachedItems.size() == 1);
		Map<?, ?> item = (Map<?, ?>) TabbedActivity.cachedItems.get(0);
		assertEquals(fan + " 2", item.get("userName") + " " + item.get("trackerStatus"));

		String fan2 = TestSupport.newName("fan");
		TestSupport.post("trackUser", "userId", TestSupport.register(fan2, "pw"), "trackerId", me, "status", "0");
		// The resumed load must replace the cached list and hold two entries, where appending to
		// the first load would give three.
		tabs.pause().resume();
		TestSupport.waitFor("the new tracker", () -> TabbedActivity.cachedItems.toString().contains(fan2));
		assertEquals(2, TabbedActivity.cachedItems.size());
	}
}
