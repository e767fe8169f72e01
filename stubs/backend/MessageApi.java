/*
 * Part of the stand-in for the app's backend (see BackendServer): messages and direct posts.
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MessageApi {

	/** Messages per page of a conversation; older ones come page by page. */
	static final int PAGE = 10;

	static void install() {
		// the users the viewer exchanged messages with, latest conversation first
		endpoints.put("getMessageUserList", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			List<Store.Message> all = new ArrayList<>(store.messages.values());
			Set<Integer> ids = new LinkedHashSet<>();
			for (int i = all.size() - 1; i >= 0; i--) {
				Store.Message message = all.get(i);
				if (seen(message, viewer.id)) {
					ids.add(message.from == viewer.id ? message.to : message.from);
				}
			}
			JSONArray rows = new JSONArray();
			for (int id : ids) {
				Store.User user = store.user(String.valueOf(id));
				if (user != null) {
					rows.put(json("userId", String.valueOf(id), "userName", user.userName));
				}
			}
			return ok("userList", rows);
		});
		// both directions, ascending; messageId > 0 asks for the page before that message
		endpoints.put("getConversations", request -> {
			Store.User viewer = store.user(request.optString("messageFrom"));
			Store.User friend = store.user(request.optString("messageTo"));
			if (viewer == null || friend == null) {
				return fail("No such user");
			}
			long before = request.optLong("messageId");
			List<Store.Message> page = new ArrayList<>();
			for (Store.Message message : store.messages.values()) {
				if (seen(message, viewer.id) && (message.from == friend.id || message.to == friend.id)
						&& (before <= 0 || message.id < before)) {
					page.add(message);
				}
			}
			return ok("messages", rows(page.subList(Math.max(0, page.size() - PAGE), page.size())));
		});
		// the friend's messages to the viewer after messageId, ascending
		endpoints.put("recieveMessage", request -> {
			Store.User friend = store.user(request.optString("messageFrom"));
			Store.User viewer = store.user(request.optString("messageTo"));
			if (viewer == null || friend == null) {
				return fail("No such user");
			}
			long after = request.optLong("messageId");
			List<Store.Message> page = new ArrayList<>();
			for (Store.Message message : store.messages.values()) {
				if (message.from == friend.id && message.to == viewer.id && seen(message, viewer.id) && message.id > after) {
					page.add(message);
				}
			}
			return ok("messages", rows(page));
		});
		endpoints.put("sendMessage", request -> {
			Store.User from = store.user(request.optString("messageFrom"));
			Store.User to = store.user(request.optString("messageTo"));
			String text = request.optString("messageText").trim();
			if (from == null || to == null || text.isEmpty()) {
				return fail("Message not sent");
			}
			Store.Message message = new Store.Message();
			message.id = store.nextId();
			message.from = from.id;
			message.to = to.id;
			message.text = text;
			message.type = request.optString("messageType");
			store.messages.put(message.id, message);
			return ok("messageId", message.id);
		});
		// removes the conversation from the viewer's side only
		endpoints.put("deleteConversations", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.User other = store.user(request.optString("userId"));
			if (viewer == null || other == null) {
				return fail("No such user");
			}
			for (Store.Message message : store.messages.values()) {
				if (seen(message, viewer.id) && (message.from == other.id || message.to == other.id)) {
					message.deletedBy.add(viewer.id);
				}
			}
			return ok();
		});
		// direct posts shared with the viewer, newest first; isBefore "1" pages on below feedId
		endpoints.put("getDirectFeedList", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			boolean before = "1".equals(request.optString("isBefore"));
			int cursor = request.optInt("feedId");
			List<Store.Feed> feeds = new ArrayList<>(store.feeds.values());
			feeds.sort((a, b) -> b.id - a.id);
			JSONArray rows = new JSONArray();
			for (Store.Feed feed : feeds) {
				if (rows.length() < request.optInt("pageSize", 10) && sharedWith(feed, viewer.id)
						&& (!before || feed.id < cursor)) {
					rows.put(FeedApi.element(feed, viewer.id).put("userList", feed.userList));
				}
			}
			return ok("DirectFeedList", rows);
		});
		// a recipient deletes the post from the own list
		endpoints.put("deleteDirectFeed", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.Feed feed = store.feeds.get(request.optInt("feedId"));
			if (viewer == null || feed == null || !sharedWith(feed, viewer.id)) {
				return fail("No such post");
			}
			feed.deletedBy.add(viewer.id);
			return ok();
		});
	}

	/** Whether the user sent or got the message and has not deleted it. */
	static boolean seen(Store.Message message, int userId) {
		return (message.from == userId || message.to == userId) && !message.deletedBy.contains(userId);
	}

	/** Whether the post is a direct post to the user that the user has not deleted. */
	static boolean sharedWith(Store.Feed feed, int userId) {
		return Arrays.asList(feed.userList.replace(" ", "").split(",")).contains(String.valueOf(userId))
				&& !feed.deletedBy.contains(userId);
	}

	static JSONArray rows(List<Store.Message> messages) {
		JSONArray rows = new JSONArray();
		for (Store.Message message : messages) {
			rows.put(json("messageId", message.id, "messageText", message.text, "messageType", message.type,
					"messageOn", Store.date(message.on), "messageFrom", String.valueOf(message.from),
					"messageTo", String.valueOf(message.to), "fromUserName", store.users.get(message.from).userName,
					"toUserName", store.users.get(message.to).userName));
		}
		return rows;
	}
}
