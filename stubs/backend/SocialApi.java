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
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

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
		endpoints.put("getTracking", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.User user = store.user(request.optString("userId"));
			if (viewer == null || user == null) {
				return fail("No such user");
			}
			return ok("tracking", users(viewer, store.tracking(user.id)));
		});
		endpoints.put("getMyFeedList", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.User owner = store.user(request.optString("userId"));
			if (viewer == null || owner == null) {
				return fail("No such user");
			}
			boolean hidden = owner.id != viewer.id && (store.blocked(owner.id, viewer.id)
					|| "1".equals(owner.privacyStatus) && !"1".equals(store.trackState(viewer.id, owner.id)));
			JSONArray page = FeedApi.page(feed -> !hidden && feed.userId == owner.id, viewer.id, request);
			// trackerStatus: the owner's side toward the viewer, "4" while the owner's request waits;
			// trackingStatus: the viewer's side toward the owner
			return ok("FeedList", page, "privacyStatus", owner.privacyStatus,
					"totalTracker", String.valueOf(store.trackers(owner.id).size()),
					"totalTracking", String.valueOf(store.tracking(owner.id).size()),
					"totalPosts", String.valueOf(FeedApi.newest(feed -> feed.userId == owner.id).size()),
					"trackerStatus", "0".equals(store.trackState(owner.id, viewer.id)) ? "4" : trackState(owner.id, viewer.id),
					"trackingStatus", trackState(viewer.id, owner.id), "website", owner.website,
					"userStatus", owner.userStatus, "blockStatus", store.blocked(viewer.id, owner.id) ? "1" : "0",
					"isBlock", store.blocked(owner.id, viewer.id) ? "1" : "0");
		});
		// userId asks to track trackerId ("0"), trackerId accepts ("1"), or the track ends ("2")
		endpoints.put("trackUser", request -> {
			Store.User follower = store.user(request.optString("userId"));
			Store.User followed = store.user(request.optString("trackerId"));
			if (follower == null || followed == null || follower.id == followed.id) {
				return fail("No such user");
			}
			List<Integer> pair = List.of(follower.id, followed.id);
			String status = request.optString("status");
			if (status.equals("0") && store.trackState(follower.id, followed.id) == null) {
				if (store.blocked(followed.id, follower.id)) {
					return fail("Blocked");
				}
				boolean open = !"1".equals(followed.privacyStatus);
				store.tracks.put(pair, open ? "1" : "0");
				if (open) {
					store.addNews(followed.id, follower.id, 0, "3", follower.userName + " started tracking you", "");
				}
			} else if (status.equals("1") && "0".equals(store.trackState(follower.id, followed.id))) {
				store.tracks.put(pair, "1");
				store.addNews(follower.id, followed.id, 0, "4", followed.userName + " accepted your tracking request", "");
			} else if (status.equals("2")) {
				store.tracks.remove(pair);
			}
			return ok("trackerStatus", trackState(follower.id, followed.id));
		});
		endpoints.put("blockUser", request -> {
			Store.User user = store.user(request.optString("loginUserId"));
			Store.User other = store.user(request.optString("userId"));
			if (user == null || other == null) {
				return fail("No such user");
			}
			if ("1".equals(request.optString("blockStatus"))) {
				store.blocks.add(List.of(user.id, other.id));
				store.tracks.remove(List.of(user.id, other.id));
				store.tracks.remove(List.of(other.id, user.id));
			} else {
				store.blocks.remove(List.of(user.id, other.id));
			}
			return ok("blockStatus", store.blocked(user.id, other.id) ? "1" : "0");
		});
		endpoints.put("searchUser", request -> {
			String text = request.optString("userName").trim().toLowerCase();
			JSONArray rows = new JSONArray();
			for (Store.User user : store.users.values()) {
				if (!user.deleted && !user.disabled && user.userName.toLowerCase().contains(text)) {
					rows.put(json("userId", String.valueOf(user.id), "userName", user.userName, "userStatus", user.userStatus));
				}
			}
			return ok("userList", rows);
		});
		// Keeps the viewer's position and answers with the nearest others who have one, not yet tracked
		endpoints.put("getSuggestedUserList", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			if (!request.optString("latitude").isEmpty() && !request.optString("longitude").isEmpty()) {
				viewer.latitude = request.getString("latitude");
				viewer.longitude = request.getString("longitude");
			}
			List<Store.User> near = new ArrayList<>();
			for (Store.User user : store.users.values()) {
				if (user.id != viewer.id && !user.deleted && !user.latitude.isEmpty() && !viewer.latitude.isEmpty()
						&& !"1".equals(store.trackState(viewer.id, user.id))
						&& !store.blocked(user.id, viewer.id) && !store.blocked(viewer.id, user.id)) {
					near.add(user);
				}
			}
			near.sort(Comparator.comparingDouble(user -> distance(viewer, user)));
			List<Integer> ids = new ArrayList<>();
			for (Store.User user : near.subList(0, Math.min(20, near.size()))) {
				ids.add(user.id);
			}
			return ok("userList", users(viewer, ids));
		});
		// One row for the number: the member registered with it, or userId "0"
		endpoints.put("checkIfUserExistsByPhoneNumber", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			String digits = request.optString("contacts").replaceAll("\\D", "");
			for (Store.User user : store.users.values()) {
				String phone = user.phoneNumber.replaceAll("\\D", "");
				if (!user.deleted && phone.length() >= 7 && digits.length() >= 7
						&& (phone.endsWith(digits) || digits.endsWith(phone))) {
					return ok("userList", users(viewer, List.of(user.id)));
				}
			}
			return ok("userList", new JSONArray().put(json("userId", "0", "userName", "", "trackerStatus", "2",
					"createdOn", Store.date(System.currentTimeMillis()))));
		});
		// Track requests waiting for the viewer (first page only), then the viewer's news, newest first
		endpoints.put("getNews", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			int before = request.optInt("activityId", 0);
			JSONArray requests = new JSONArray();
			for (Map.Entry<List<Integer>, String> track : store.tracks.entrySet()) {
				Store.User user = store.users.get(track.getKey().get(0));
				if (before == 0 && track.getKey().get(1) == viewer.id && "0".equals(track.getValue()) && !user.deleted) {
					requests.put(json("userId", String.valueOf(user.id), "trackerStatus", "0", "userName", user.userName,
							"createdOn", Store.date(System.currentTimeMillis())));
				}
			}
			JSONArray news = new JSONArray();
			for (Store.News item : newest(before)) {
				if (item.userId == viewer.id && news.length() < 10) {
					news.put(newsItem(item).put("activityNewsType", item.activityNewsType)
							.put("userList", item.userList.replace(",", "-")).put("activityId", String.valueOf(item.id)));
				}
			}
			return ok("request", requests, "news", news);
		});
		// What the users the viewer tracks did on posts: their likes and comments, newest first
		endpoints.put("getTrackingNews", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			JSONArray news = new JSONArray();
			List<Integer> tracked = store.tracking(viewer.id);
			for (Store.News item : newest(request.optInt("newsId", 0))) {
				Store.Feed feed = store.feeds.get(item.feedId);
				if (tracked.contains(item.actorId) && feed != null && feed.userId == item.userId
						&& feed.userList.isEmpty() && news.length() < 10) {
					news.put(newsItem(item).put("newsId", String.valueOf(item.id)));
				}
			}
			return ok("trackingNews", news);
		});
	}

	/** News items older than the given id (all when 0), newest first. */
	static List<Store.News> newest(int before) {
		List<Store.News> items = new ArrayList<>();
		for (Store.News item : store.news.values()) {
			if (before == 0 || item.id < before) {
				items.add(0, item);
			}
		}
		return items;
	}

	/** The keys a news row and a tracking-news row share: who did it, when, and the post it was on. */
	static JSONObject newsItem(Store.News item) {
		Store.User actor = store.users.get(item.actorId);
		Store.Feed feed = store.feeds.get(item.feedId);
		return json("userId", String.valueOf(item.actorId), "userName", actor == null ? "" : actor.userName,
				"createdOn", Store.date(item.createdOn), "feedId", String.valueOf(item.feedId),
				"feedType", feed == null ? "0" : feed.feedType, "activityDetail", item.activityDetail,
				"squawkStatus", feed == null ? "" : feed.squawkStatus, "colorCode", feed == null ? "0" : feed.colorCode);
	}

	/** Straight-line distance between two users' stored positions, in degrees. */
	static double distance(Store.User a, Store.User b) {
		try {
			return Math.hypot(Double.parseDouble(a.latitude) - Double.parseDouble(b.latitude),
					Double.parseDouble(a.longitude) - Double.parseDouble(b.longitude));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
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
