/*
 * Part of the stand-in for the app's backend (see BackendServer): sign-in, sign-up, the account and its settings.
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

class AccountApi {

	/** Countries and their cities, from countries.json beside this class. */
	private static JSONArray places;

	static void install() {
		endpoints.put("userAuthentication", request -> {
			Store.User user = store.userByLogin(request.optString("userName").trim());
			if (user == null || !user.password.equals(request.optString("password"))) {
				return fail("Wrong user name or password");
			}
			user.disabled = false;
			user.loggedIn = true;
			user.deviceToken = request.optString("deviceToken");
			return ok("userDetail", detail(user));
		});
		endpoints.put("getForgotPassword", request -> {
			Store.User user = store.userByLogin(request.optString("emailId").trim());
			return user != null && user.emailId.equalsIgnoreCase(request.optString("emailId").trim())
					? ok() : fail("No account with this e-mail");
		});
		endpoints.put("addEditUserAccount", request -> {
			Store.User user;
			if (request.has("userId")) {
				user = store.user(request.getString("userId"));
				if (user == null) {
					return fail("No such user");
				}
			} else {
				String userName = request.optString("userName").trim();
				String email = request.optString("emailId").trim();
				if (userName.isEmpty() || email.isEmpty() || request.optString("password").isEmpty()) {
					return fail("User name, e-mail and password are needed");
				}
				if (store.userByLogin(userName) != null || store.userByLogin(email) != null) {
					return fail("User name or e-mail already taken");
				}
				user = new Store.User();
				user.id = store.nextId();
				user.userName = userName;
				user.emailId = email;
				user.password = request.getString("password");
				user.phoneNumber = request.optString("phoneNumber");
				user.countryId = request.optString("countryId");
				user.cityId = request.optString("cityId");
				user.deviceToken = request.optString("deviceToken");
				user.loggedIn = true;
				store.users.put(user.id, user);
				savePicture(user.id, request.optString("profileImage"));
			}
			user.fullName = request.optString("fullName", user.fullName);
			user.userStatus = request.optString("userStatus", user.userStatus);
			user.website = request.optString("website", user.website);
			user.gender = request.optString("gender", user.gender);
			return ok("userDetail", detail(user));
		});
		endpoints.put("getCountry", request -> {
			JSONArray countries = new JSONArray();
			for (int i = 0; i < places().length(); i++) {
				JSONObject country = places().getJSONObject(i);
				countries.put(json("countryID", country.getString("id"), "Name", country.getString("name"),
						"CountryCode", country.getString("code")));
			}
			return ok("Countries", countries);
		});
		endpoints.put("getCity", request -> {
			for (int i = 0; i < places().length(); i++) {
				JSONObject country = places().getJSONObject(i);
				if (country.getString("id").equals(request.optString("countryID"))) {
					JSONArray cities = new JSONArray();
					JSONArray list = country.getJSONArray("cities");
					for (int j = 0; j < list.length(); j++) {
						JSONObject city = list.getJSONObject(j);
						cities.put(json("CityID", city.getString("id"), "Name", city.getString("name"),
								"Longitude", city.getString("longitude"), "Latitude", city.getString("latitude")));
					}
					return ok("Cities", cities);
				}
			}
			return fail("No such country");
		});
		endpoints.put("changePassword", request -> {
			Store.User user = store.user(request.optString("userId"));
			if (user == null || !user.password.equals(request.optString("oldPassword"))
					|| request.optString("newPassword").isEmpty()) {
				return fail("Wrong password");
			}
			user.password = request.getString("newPassword");
			return ok();
		});
		endpoints.put("updateProfilePicture", request -> {
			Store.User user = store.user(request.optString("loginUserId"));
			if (user == null || !savePicture(user.id, request.optString("profileImage"))) {
				return fail("No picture");
			}
			return ok();
		});
		endpoints.put("logoutUser", request -> account(request, user -> user.loggedIn = false));
		endpoints.put("disableAccount", request -> account(request, user -> {
			user.loggedIn = false;
			user.disabled = true;
		}));
		endpoints.put("deleteAccount", request -> account(request, user -> {
			user.deleted = true;
			store.tracks.keySet().removeIf(pair -> pair.contains(user.id));
		}));
		endpoints.put("updateNotificationSetting", request -> {
			Store.User user = store.user(request.optString("loginUserId"));
			if (user == null) {
				return fail("No such user");
			}
			user.likeSettingStatus = request.optString("likeSettingStatus", user.likeSettingStatus);
			user.commentSettingStatus = request.optString("commentSettingStatus", user.commentSettingStatus);
			return ok("likeSettingStatus", user.likeSettingStatus, "commentSettingStatus", user.commentSettingStatus);
		});
		endpoints.put("blockUserList", request -> {
			Store.User user = store.user(request.optString("loginUserId"));
			if (user == null) {
				return fail("No such user");
			}
			JSONArray blocked = new JSONArray();
			for (Store.User other : store.users.values()) {
				if (!other.deleted && store.blocked(user.id, other.id)) {
					blocked.put(json("userId", String.valueOf(other.id), "userName", other.userName));
				}
			}
			return ok("userList", blocked);
		});
		endpoints.put("setPrivacy", request -> {
			Store.User user = store.user(request.optString("loginUserId"));
			if (user == null) {
				return fail("No such user");
			}
			user.privacyStatus = "1".equals(request.optString("privacyStatus")) ? "1" : "0";
			return ok("privacyStatus", user.privacyStatus);
		});
	}

	private interface Change {
		void apply(Store.User user);
	}

	private static JSONObject account(JSONObject request, Change change) {
		Store.User user = store.user(request.optString("loginUserId"));
		if (user == null) {
			return fail("No such user");
		}
		change.apply(user);
		return ok();
	}

	/** The userDetail object that sign-in, sign-up and profile edits answer with. */
	static JSONObject detail(Store.User user) {
		return json("userId", String.valueOf(user.id), "userName", user.userName, "privacyStatus", user.privacyStatus,
				"likeSettingStatus", user.likeSettingStatus, "commentSettingStatus", user.commentSettingStatus,
				"phoneNumber", user.phoneNumber, "emailId", user.emailId, "fullName", user.fullName,
				"website", user.website, "userStatus", user.userStatus, "gender", user.gender);
	}

	/** Keeps a Base64 picture as the user's profile picture; false when there is none. */
	static boolean savePicture(int userId, String base64) {
		if (base64 == null || base64.trim().isEmpty() || base64.equals("null")) {
			return false;
		}
		store.putFile("ProfilePicture/Thumb_ProfilePic_" + userId + ".png", Base64.getMimeDecoder().decode(base64));
		return true;
	}

	private static JSONArray places() throws Exception {
		if (places == null) {
			try (InputStream in = AccountApi.class.getResourceAsStream("countries.json")) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				places = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
			}
		}
		return places;
	}
}
