/*
 * Part of the stand-in for the app's backend (see BackendServer): profiles, tracking, blocking, search,
 * suggested users, contacts and news.
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

import org.json.JSONArray;

import java.util.List;

class SocialApi {

	static void install() {
		endpoints.put("getTrackers", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.User user = store.user(request.optString("userId"));
			if (viewer == null || user == null) {
				return fail("No such user");
			}
			return ok("trackers", users(viewer, store.trackers(user.id)));
		});
	}

	/** Rows of users as the track lists read them, with the viewer's track state toward each. */
	static JSONArray users(Store.User viewer, List<Integer> ids) {
		JSONArray rows = new JSONArray();
		for (int id : ids) {
			Store.User user = store.users.get(id);
			if (user != null && !user.deleted) {
				rows.put(json("userId", String.valueOf(id), "userName", user.userName,
						"trackerStatus", trackState(viewer.id, id), "createdOn", Store.date(System.currentTimeMillis())));
			}
		}
		return rows;
	}

	/** The viewer's track state toward a user: "0" requested, "1" tracking, "2" not tracking. */
	static String trackState(int viewer, int user) {
		String state = store.trackState(viewer, user);
		return state == null ? "2" : state;
	}
}
