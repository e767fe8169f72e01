/*
 * Part of the stand-in for the app's backend (see BackendServer): new posts and their uploads, and the outside song and place searches the app calls (iTunes, Foursquare).
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.forms;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class PostApi {

	/** The bytes received so far of each post whose picture or video is still coming. */
	private static final Map<Integer, ByteArrayOutputStream> uploads = new HashMap<>();

	/** The song catalogue: track names; song n is served as songs/n.png (artwork) and songs/n.wav. */
	private static final String[] SONGS = { "Morning Light", "City Lights", "Rain on the Window", "Summer Road",
			"Night Train" };

	/** The places: name, latitude, longitude, city, country. */
	private static final Object[][] PLACES = {
			{ "Lakeside Cafe", 12.9763, 77.5929, "Bangalore", "India" },
			{ "Old Town Library", 12.9698, 77.6003, "Bangalore", "India" },
			{ "Riverside Market", 12.9592, 77.5750, "", "India" },
			{ "Hilltop Garden", 13.0100, 77.5500, "Bangalore", "" },
			{ "Harbour View", 48.8584, 2.2945, "Paris", "France" },
			{ "Station Square", 48.8443, 2.3744, "Paris", "France" } };

	/** How far from the asked position a place is still listed, in metres. */
	private static final double NEAR = 10000;

	static void install() {
		for (int n = 0; n < SONGS.length; n++) {
			store.putFile("songs/" + n + ".png", png(0x336699 + n * 0x202020));
			store.putFile("songs/" + n + ".wav", wav());
		}
		// First the post's fields (answered with its id), then its file in base64 chunks, in order.
		endpoints.put("uploadFeed", request -> request.has("Offset") ? chunk(request) : newPost(request));
		endpoints.put("getAllFeedListForMap", request -> {
			Store.User user = store.user(request.optString("userId"));
			if (user == null) {
				return fail("No such user");
			}
			JSONArray rows = new JSONArray();
			for (Store.Feed feed : store.feeds.values()) {
				if (feed.userId == user.id && "1".equals(feed.addToLocation) && feed.userList.isEmpty()) {
					try {
						rows.put(json("feedId", String.valueOf(feed.id), "latitude", Double.parseDouble(feed.latitude),
								"longitude", Double.parseDouble(feed.longitude), "feedType", Integer.parseInt(feed.feedType)));
					} catch (NumberFormatException e) {
						// no place was tagged
					}
				}
			}
			return ok("FeedList", rows);
		});
		// Stands in for the iTunes Search API, but reads only term and ignores parameters such as
		// media, entity, country and limit. It matches term against the five fixed SONGS names, so
		// an empty or unmatched term gives resultCount 0. Each result has only four keys, and
		// trackViewUrl is the same file as previewUrl, unlike iTunes, which sends a store page
		// there.
		forms.put("/search", form -> {
			String term = form.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
			JSONArray results = new JSONArray();
			for (int n = 0; n < SONGS.length; n++) {
				if (!term.isEmpty() && SONGS[n].toLowerCase(Locale.ROOT).contains(term)) {
					String url = "http://media.example/uploads/songs/" + n;
					results.put(json("trackName", SONGS[n], "artworkUrl100", url + ".png", "previewUrl", url + ".wav",
							"trackViewUrl", url + ".wav"));
				}
			}
			return json("resultCount", results.length(), "results", results);
		});
		// Stands in for the Foursquare v2 venue search, but reads only ll and ignores query,
		// radius, limit and the credential and version parameters that the real service checks. It
		// lists only the fixed PLACES within NEAR metres, nearest first, and each venue has only a
		// name and a location, with no id or categories.
		forms.put("/v2/venues/search", form -> {
			String[] ll = form.getOrDefault("ll", "").split(",");
			double lat, lng;
			try {
				lat = Double.parseDouble(ll[0]);
				lng = Double.parseDouble(ll[1]);
			} catch (RuntimeException e) {
				return json("meta", json("code", 400, "errorDetail", "Must provide parameter ll"), "response", new JSONObject());
			}
			List<Object[]> near = new ArrayList<>();
			for (Object[] place : PLACES) {
				double distance = distance(lat, lng, (Double) place[1], (Double) place[2]);
				if (distance <= NEAR) {
					near.add(new Object[] { place, distance });
				}
			}
			near.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
			JSONArray venues = new JSONArray();
			for (Object[] found : near) {
				Object[] place = (Object[]) found[0];
				JSONObject location = json("lat", place[1], "lng", place[2], "distance", Math.round((Double) found[1]));
				if (!place[3].equals("")) {
					location.put("city", place[3]);
				}
				if (!place[4].equals("")) {
					location.put("country", place[4]);
				}
				venues.put(json("name", place[0], "location", location));
			}
			return json("meta", json("code", 200), "response", json("venues", venues));
		});
	}

	private static JSONObject newPost(JSONObject request) throws Exception {
		Store.User user = store.user(request.optString("feedUploadedby"));
		String type = request.optString("feedType");
		if (user == null || !(type.equals("0") || type.equals("1") || type.equals("2"))) {
			return fail("The post could not be made");
		}
		Store.Feed feed = new Store.Feed();
		feed.id = store.nextId();
		feed.userId = user.id;
		feed.feedType = type;
		feed.feedCaption = request.optString("feedCaption");
		feed.squawkStatus = request.optString("squawkStatus");
		feed.colorCode = request.optString("colorcode");
		feed.embeddedSong = request.optString("embeddedSong");
		feed.downloadEmbeddedSong = request.optString("downloadEmbeddedSong");
		feed.latitude = request.optString("latitude");
		feed.longitude = request.optString("longitude");
		feed.nameThisLocation = request.optString("nameThisLocation");
		feed.addToLocation = request.optString("addToLocation", "0");
		feed.userList = request.optString("userList").replace(" ", "");
		store.feeds.put(feed.id, feed);
		if (!feed.userList.isEmpty()) {
			for (String recipient : feed.userList.split(",")) {
				Store.User to = store.user(recipient);
				if (to != null) {
					store.addNews(to.id, user.id, feed.id, "5", feed.feedCaption, feed.userList);
				}
			}
		}
		if (!type.equals("2")) {
			uploads.put(feed.id, new ByteArrayOutputStream());
		}
		return ok("feedId", String.valueOf(feed.id));
	}

	/** One chunk of a post's file; it must start where the bytes so far end. The last one publishes the file. */
	private static JSONObject chunk(JSONObject request) throws Exception {
		Store.Feed feed = store.feeds.get(request.optInt("feedId"));
		ByteArrayOutputStream file = feed == null ? null : uploads.get(feed.id);
		if (file == null || request.optInt("Offset", -1) != file.size()) {
			return fail("Unexpected chunk");
		}
		try {
			file.write(Base64.getMimeDecoder().decode(request.optString("feedContent")));
		} catch (IllegalArgumentException e) {
			return fail("Unreadable chunk");
		}
		if ("true".equals(request.optString("IsUploadingEnd"))) {
			uploads.remove(feed.id);
			byte[] all = file.toByteArray();
			if (feed.feedType.equals("1")) {
				store.putFile("feeds/" + feed.id + ".mp4", all);
				// The video comes with no picture of it: its thumbnail is a plain dark square.
				store.putFile("feeds/Thumb_" + feed.id + ".png", png(0x202020));
			} else {
				store.putFile("feeds/" + feed.id + ".png", all);
				store.putFile("feeds/Thumb_" + feed.id + ".png", all);
				store.putFile("feeds/Medium_" + feed.id + ".png", all);
			}
		}
		return ok("feedId", String.valueOf(feed.id));
	}

	/** A small PNG of one colour. */
	private static byte[] png(int rgb) {
		try {
			BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 100; x++) {
				for (int y = 0; y < 100; y++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A tenth of a second of silence as a WAV file (8 kHz, 8-bit mono). */
	private static byte[] wav() {
		int samples = 800;
		ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(samples);
		for (int i = 0; i < samples; i++) {
			wav.put((byte) 128);
		}
		return wav.array();
	}

	/** Metres between two positions on the earth. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
