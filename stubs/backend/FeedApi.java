/*
 * Part of the stand-in for the app's backend (see BackendServer): feeds, likes, comments, post detail and explore.
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

import org.json.JSONObject;

class FeedApi {

	static void install() {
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
