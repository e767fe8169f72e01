/*
 * Part of the stand-in for the app's backend (see BackendServer): its data, kept in memory.
 */
package backend;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class Store {

	public static class User {
		public int id;
		public String userName, emailId, password;
		public String fullName = "", phoneNumber = "", website = "", userStatus = "", gender = "-1";
		public String privacyStatus = "0", likeSettingStatus = "2", commentSettingStatus = "2";
		public String countryId = "", cityId = "", deviceToken = "", latitude = "", longitude = "";
		public boolean disabled, deleted, loggedIn;
	}

	/** A post; one with a userList (recipient ids, comma-separated) is a direct post, seen only by them. */
	public static class Feed {
		public int id, userId;
		public String feedType = "0", feedCaption = "", squawkStatus = "", colorCode = "";
		public String embeddedSong = "", downloadEmbeddedSong = "", latitude = "", longitude = "";
		public String nameThisLocation = "", addToLocation = "0", userList = "";
		public long uploadedOn = System.currentTimeMillis();
		public final Set<Integer> likers = new HashSet<>();
		public final Set<Integer> reportedBy = new HashSet<>();
		/** Recipients who deleted this direct post from their list. */
		public final Set<Integer> deletedBy = new HashSet<>();
	}

	public static class Comment {
		public int id, feedId, userId;
		public String commentText = "", userList = "", userNames = "";
		public long commentedOn = System.currentTimeMillis();
	}

	public static class Message {
		public long id;
		public int from, to;
		public String text = "", type = "";
		public long on = System.currentTimeMillis();
		/** Users who deleted this message's conversation from their side. */
		public final Set<Integer> deletedBy = new HashSet<>();
	}

	/**
	 * An item of a user's news: what others did to the user or the user's posts. activityNewsType:
	 * "1" liked a post, "2" commented on a post, "3" started tracking the user, "4" accepted the user's
	 * tracking request, "5" shared a post directly with the user, "6" commented on a direct post.
	 */
	public static class News {
		public int id, userId, actorId, feedId;
		public String activityNewsType = "", activityDetail = "", userList = "";
		public long createdOn = System.currentTimeMillis();
	}

	public final Map<Integer, User> users = new LinkedHashMap<>();
	/** Track state of follower to followed: "0" requested (pending), "1" tracking. */
	public final Map<List<Integer>, String> tracks = new LinkedHashMap<>();
	/** Pairs (blocker, blocked). */
	public final Set<List<Integer>> blocks = new HashSet<>();
	public final Map<Integer, Feed> feeds = new LinkedHashMap<>();
	public final Map<Integer, Comment> comments = new LinkedHashMap<>();
	public final Map<Long, Message> messages = new LinkedHashMap<>();
	public final Map<Integer, News> news = new LinkedHashMap<>();
	/** Uploaded files by their path under /uploads/. */
	private final Map<String, byte[]> files = new HashMap<>();
	private int lastId;

	/** A new id, unique across all kinds of items. */
	public int nextId() {
		return ++lastId;
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	public synchronized void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** The user with this id, as text, or null. Deleted users are gone. */
	public User user(String id) {
		try {
			User user = users.get(Integer.parseInt(id.trim()));
			return user == null || user.deleted ? null : user;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The live user with this user name or e-mail, or null. */
	public User userByLogin(String login) {
		for (User user : users.values()) {
			if (!user.deleted && (login.equalsIgnoreCase(user.userName) || login.equalsIgnoreCase(user.emailId))) {
				return user;
			}
		}
		return null;
	}

	public String trackState(int follower, int followed) {
		return tracks.get(List.of(follower, followed));
	}

	/** Ids of those who track the user (accepted), in the order they began. */
	public List<Integer> trackers(int userId) {
		List<Integer> ids = new ArrayList<>();
		for (Map.Entry<List<Integer>, String> track : tracks.entrySet()) {
			if (track.getKey().get(1) == userId && "1".equals(track.getValue())) {
				ids.add(track.getKey().get(0));
			}
		}
		return ids;
	}

	/** Ids of those the user tracks (accepted). */
	public List<Integer> tracking(int userId) {
		List<Integer> ids = new ArrayList<>();
		for (Map.Entry<List<Integer>, String> track : tracks.entrySet()) {
			if (track.getKey().get(0) == userId && "1".equals(track.getValue())) {
				ids.add(track.getKey().get(1));
			}
		}
		return ids;
	}

	public boolean blocked(int blocker, int blocked) {
		return blocks.contains(List.of(blocker, blocked));
	}

	/** Adds an item to a user's news. */
	public News addNews(int userId, int actorId, int feedId, String type, String detail, String userList) {
		News item = new News();
		item.id = nextId();
		item.userId = userId;
		item.actorId = actorId;
		item.feedId = feedId;
		item.activityNewsType = type;
		item.activityDetail = detail;
		item.userList = userList;
		news.put(item.id, item);
		return item;
	}

	/** A date as the app reads it: dd/MM/yyyy hh:mm:ss a, in UTC. */
	public static String date(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

}
