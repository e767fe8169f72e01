/*
 * Shared plumbing for the job tests. It starts the in-process BackendServer, posts JSON through
 * the app's JsonHttpClient, creates uniquely named users, and writes a saved login into
 * "sharedata" so activities start signed in. waitFor is the one synchronisation point: it pumps
 * the main looper between checks so that results posted back by background tasks are delivered.
 */
package com.android.picturesharing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.picturesharing.http.JsonHttpClient;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** What the job tests share: the backend replacement, waiting for background work, a signed-in user. */
public final class TestSupport {
	/**
	 * Counts the names handed out in this JVM; only newName changes it.
	 */
	private static int serial;

	private TestSupport() {
	}

	/** Starts the backend replacement in this process (once). */
	public static void startBackend() {
		try {
			BackendServer.start();
		} catch (Exception e) {
			// Wrapped so that callers such as @Before methods need not declare checked exceptions.
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds; AsyncTasks run on real threads meanwhile. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		// A 15 second deadline; the condition is checked after each idle, then every 20 ms, until
		// it holds.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Only a true result ends the wait; false, null or a thrown exception all mean try
				// again.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (Exception ignored) {
				// not yet
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("Timed out waiting for " + what);
	}

	/** Posts to the backend replacement as the app does, and returns its reply. */
	public static JSONObject post(String endpoint, Object... keysAndValues) throws Exception {
		JSONObject request = new JSONObject();
		// Arguments come in key, value pairs: post("trackUser", "userId", "3", "status", "0")
		// sends two fields, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			request.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		JSONObject reply = new JsonHttpClient().postJson("https://api.example/api/Values/" + endpoint, request);
		assertNotNull(endpoint + " answered", reply);
		return reply;
	}

	/** Fails if the app asked for the endpoint over plain http at any time in this run. */
	public static void assertOverTls(String endpoint) {
		assertFalse(endpoint + " went over plain http", BackendServer.plainHttp.contains("/api/Values/" + endpoint));
	}

	/** A new user name, unique in this run. */
	public static String newName(String prefix) {
		// For example, the third call with "ann" might give "ann3_41527"; the counter keeps names
		// apart within a run.
		return prefix + (++serial) + "_" + System.nanoTime() % 100000;
	}

	/** Registers a user on the server and returns the new user id. */
	public static String register(String userName, String password) throws Exception {
		JSONObject reply = post("addEditUserAccount", "userName", userName, "emailId", userName + "@mail.example",
				"password", password, "fullName", "", "phoneNumber", "", "countryId", "1", "cityId", "11", "gender", 0);
		// The id comes back as a string inside the reply's userDetail object.
		return reply.getJSONObject("userDetail").getString("userId");
	}

	/** Saves a signed-in user in the app's preferences, as a log-in does. */
	public static void saveLogin(String userId, String userName) {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor prefs = context.getSharedPreferences("sharedata", 0).edit();
		prefs.putString("userid", userId).putString("userName", userName).putString("UserName", userName);
		// commit writes synchronously, so an activity built right after this call sees the login.
		prefs.commit();
	}

	/** Registers a user and signs in as them; returns the user id. */
	public static String signedInUser(String prefix) throws Exception {
		String name = newName(prefix);
		String id = register(name, "secret");
		saveLogin(id, name);
		return id;
	}
}
