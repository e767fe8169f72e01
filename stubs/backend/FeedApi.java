/*
 * Part of the stand-in for the app's backend (see BackendServer): feeds, likes, comments, post detail and explore.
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
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

class FeedApi {

	static void install() {
		endpoints.put("getFeedList", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			if (viewer == null) {
				return fail("No such user");
			}
			List<Integer> authors = store.tracking(viewer.id);
			authors.add(viewer.id);
			return ok("FeedList", page(feed -> authors.contains(feed.userId), viewer.id, request));
		});
		endpoints.put("getMyLikedFeedList", request -> {
			Store.User viewer = store.user(request.optString("userId"));
			if (viewer == null) {
				return fail("No such user");
			}
			return ok("FeedList", page(feed -> feed.likers.contains(viewer.id), viewer.id, request));
		});
		endpoints.put("searchHashTag", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			String tag = request.optString("feedCaption").trim().toLowerCase();
			if (viewer == null || tag.isEmpty()) {
				return fail("Nothing to search");
			}
			// isBefore is not sent: a feedId other than "0" asks for the page after it.
			request.put("isBefore", request.optInt("feedId") == 0 ? "0" : "1");
			return ok("feeds", page(feed -> {
				for (String word : feed.feedCaption.toLowerCase().split("\\s+")) {
					if (word.contains("#") && word.contains(tag)) {
						return true;
					}
				}
				return false;
			}, viewer.id, request));
		});
		endpoints.put("getExplorerFeed", request -> {
			// No cursor is sent, so every call (also "load more") gets the newest posts.
			JSONArray rows = new JSONArray();
			for (Store.Feed feed : newest(feed -> true)) {
				if (rows.length() < 30) {
					rows.put(json("feedId", String.valueOf(feed.id), "feedType", feed.feedType));
				}
			}
			return ok("ExplorerFeed", rows);
		});
		endpoints.put("getFeedDetail", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.Feed feed = feed(request);
			if (viewer == null || feed == null) {
				return fail("No such post");
			}
			return ok("FeedDetail", new JSONArray().put(element(feed, viewer.id)));
		});
		endpoints.put("likeUnlikeFeed", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.Feed feed = feed(request);
			if (viewer == null || feed == null) {
				return fail("No such post");
			}
			if (feed.likers.add(viewer.id) && feed.userId != viewer.id) {
				store.addNews(feed.userId, viewer.id, feed.id, "1", viewer.userName + " liked your post", "");
			}
			return ok();
		});
		endpoints.put("deleteFeed", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.Feed feed = feed(request);
			if (viewer == null || feed == null || feed.userId != viewer.id) {
				return fail("Not your post");
			}
			store.feeds.remove(feed.id);
			store.comments.values().removeIf(comment -> comment.feedId == feed.id);
			store.news.values().removeIf(item -> item.feedId == feed.id);
			return ok();
		});
		endpoints.put("reportInnapropriate", request -> {
			Store.User viewer = store.user(request.optString("loginUserId"));
			Store.Feed feed = feed(request);
			if (viewer == null || feed == null) {
				return fail("No such post");
			}
			feed.reportedBy.add(viewer.id);
			return ok();
		});
		endpoints.put("getFeedLikersList", request -> {
			Store.Feed feed = feed(request);
			if (feed == null) {
				return fail("No such post");
			}
			List<Integer> ids = new ArrayList<>(feed.likers);
			Collections.sort(ids);
			JSONArray rows = new JSONArray();
			for (int id : ids) {
				Store.User user = store.users.get(id);
				rows.put(json("userId", String.valueOf(id), "userName", user.userName, "userStatus", user.userStatus));
			}
			return ok("likeUsers", rows);
		});
		endpoints.put("getComments", FeedApi::comments);
		endpoints.put("getRecentComments", FeedApi::comments);
		endpoints.put("addComment", request -> {
			Store.User user = store.user(request.optString("commentedBy"));
			Store.Feed feed = feed(request);
			String text = request.optString("commentText").trim();
			if (user == null || feed == null || text.isEmpty()) {
				return fail("Nothing to comment");
			}
			Store.Comment comment = new Store.Comment();
			comment.id = store.nextId();
			comment.feedId = feed.id;
			comment.userId = user.id;
			comment.commentText = text;
			comment.userList = request.optString("userList");
			comment.userNames = request.optString("userNames");
			store.comments.put(comment.id, comment);
			// The author hears of it ("2"); on a direct post the author and every recipient do ("6").
			List<String> told = new ArrayList<>(List.of(String.valueOf(feed.userId)));
			if (!feed.userList.isEmpty()) {
				Collections.addAll(told, feed.userList.split(","));
			}
			for (String id : told) {
				Store.User other = store.user(id);
				if (other != null && other.id != user.id) {
					store.addNews(other.id, user.id, feed.id, feed.userList.isEmpty() ? "2" : "6",
							user.userName + " commented: " + text, feed.userList);
				}
			}
			return ok("comments", comment(comment));
		});
		endpoints.put("deleteComment",
				request -> store.comments.remove(request.optInt("commentId")) == null ? fail("No such comment") : ok());
	}

	/** The feedId of a request as a stored post, or null. */
	static Store.Feed feed(JSONObject request) {
		return store.feeds.get(request.optInt("feedId"));
	}

	/** Posts (not direct ones) that pass the test, newest first. */
	static List<Store.Feed> newest(Predicate<Store.Feed> test) {
		List<Store.Feed> feeds = new ArrayList<>();
		for (Store.Feed feed : store.feeds.values()) {
			if (feed.userList.isEmpty() && test.test(feed)) {
				feeds.add(feed);
			}
		}
		feeds.sort((a, b) -> b.id - a.id);
		return feeds;
	}

	/**
	 * One page of the posts that pass the test, newest first, as feed elements: with isBefore "1" the
	 * pageSize (10 if not sent) posts older than feedId; with "0" and feedId "0" the newest; with "0"
	 * and another feedId all posts newer than it.
	 */
	static JSONArray page(Predicate<Store.Feed> test, int viewer, JSONObject request) {
		int feedId = request.optInt("feedId"), size = request.optInt("pageSize", 10);
		boolean before = request.optString("isBefore").equals("1");
		JSONArray rows = new JSONArray();
		for (Store.Feed feed : newest(test)) {
			if (before ? feed.id < feedId && rows.length() < size
					: feedId == 0 ? rows.length() < size : feed.id > feedId) {
				rows.put(element(feed, viewer));
			}
		}
		return rows;
	}

	private static JSONObject comments(JSONObject request) {
		int after = request.optInt("commentId");
		JSONArray rows = new JSONArray();
		for (Store.Comment comment : store.comments.values()) {
			if (comment.feedId == request.optInt("feedId") && comment.id > after) {
				rows.put(comment(comment));
			}
		}
		return ok("comments", rows);
	}

	/** A comment as the comment lists read it. */
	private static JSONObject comment(Store.Comment comment) {
		Store.User user = store.users.get(comment.userId);
		return json("commentId", String.valueOf(comment.id), "commentText", comment.commentText, "userId",
				String.valueOf(comment.userId), "userName", user == null ? "" : user.userName, "commentedOn",
				Store.date(comment.commentedOn), "userList", comment.userList, "userNames", comment.userNames);
	}

	/** A post as the feed lists read it (17 keys), seen by the viewer. */
	static JSONObject element(Store.Feed feed, int viewer) {
		Store.User author = store.users.get(feed.userId);
		return json("feedId", String.valueOf(feed.id), "feedType", feed.feedType, "userId", String.valueOf(feed.userId),
				"userName", author == null ? "" : author.userName, "feedUploadedon", Store.date(feed.uploadedOn),
				"likes", String.valueOf(feed.likers.size()), "commentsCount", String.valueOf(commentCount(feed.id)),
				"isLike", String.valueOf(feed.likers.contains(viewer)), "feedCaption", feed.feedCaption,
				"squawkStatus", feed.squawkStatus, "colorCode", feed.colorCode, "embeddedSong", feed.embeddedSong,
				"addToLocation", feed.addToLocation, "latitude", feed.latitude, "longitude", feed.longitude,
				"downloadEmbeddedSong", feed.downloadEmbeddedSong, "nameThisLocation", feed.nameThisLocation);
	}

	static int commentCount(int feedId) {
		int count = 0;
		for (Store.Comment comment : store.comments.values()) {
			if (comment.feedId == feedId) {
				count++;
			}
		}
		return count;
	}
}
