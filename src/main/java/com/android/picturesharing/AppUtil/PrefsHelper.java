/*
 * Stores and reads one user's session and settings as key/value pairs. Each preference setter
 * opens the file, stages values in an editor and commits them, and the matching getter reads the
 * same key back with its own default. Most keys live in "sharedata", but setTab writes to
 * "TABHost", so clearPreferences, which wipes "sharedata", leaves the tab untouched. Keys are
 * case-sensitive, so "userName" (setUserIdAndName/getUserName) and "UserName"
 * (setProfile/getAccountUserName) are separate entries. setHideKeyboardOnTouch walks a view tree
 * and attaches TouchHideKeyboardListener, which calls back into hideKeyboard.
 */
package com.android.picturesharing.AppUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers over the private "sharedata" preferences file, plus a keyboard hider and
 * two format checks. Every method catches all exceptions, so a null activity or context gives the
 * default ("" / 0 / false) or writes nothing instead of crashing.
 */
public class PrefsHelper {

	/**
	 * Same lookup as getSavedUserId, but takes any Context, so non-activity callers can use it; an
	 * unset id and a failed lookup both yield "", so callers cannot tell them apart.
	 */
	public static String getUserId(Context context) {
		String value = "";
		try {
			// Going through the application context means the same "sharedata" file is opened
			// whichever component passes itself in.
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			value = sharedPreferences.getString("userid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns 0 both when setDisableAcc was never called and when the lookup fails, for example on
	 * a null activity.
	 */
	public static int getDisableAcc(Activity activity) {
		int value = 0;
		try {
			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			value = sharedPreferences.getInt("DisableAcc", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void setDisableAcc(Activity activity, int value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("DisableAcc", value);
			// commit() writes to storage before returning, on the calling thread; its boolean
			// success result is not checked.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both ints go into one editor and one commit, so width and density are applied together;
	 * getWidth reads width back with a default of 400.
	 */
	public static void setWidthAndDensity(Activity activity, int value,
			int desity) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("width", value);
			editor.putInt("density", desity);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a string flag that getLikeNoti reads back, with "2" when it was never stored.
	 */
	public static void setLikeNoti(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("LikeNoti", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The lowercase "userName" key is separate from the "UserName" key that setProfile writes,
	 * because keys are case-sensitive; getUserName reads this one. The "userid" key written here
	 * is the one getUserId and getSavedUserId read.
	 */
	public static void setUserIdAndName(Activity activity, String value, String userName) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("userid", value);
			editor.putString("userName", userName);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes seven profile strings in one commit, each read by its own getter (getAccountUserName,
	 * getFullName, getEmail, getPhone, getWebsite, getStatus, getGender); under the
	 * SharedPreferences contract a null value removes that key, so its getter falls back to its
	 * default, "-1" for gender and "" for the rest.
	 */
	public static void setProfile(Activity activity, String username,
			String fullname, String email, String phone, String website,
			String status, String gender) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("UserName", username);
			editor.putString("FullName", fullname);
			editor.putString("Email", email);
			editor.putString("Phone", phone);
			editor.putString("Website", website);
			editor.putString("Status", status);
			editor.putString("Gender", gender);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call on the root view after the layout is inflated, since views added later get no listener.
	 * Every non-EditText view, containers included, has its existing touch listener replaced, so
	 * tapping anywhere but a text field hides the keyboard while tapping a text field keeps it
	 * open.
	 */
	public static void setHideKeyboardOnTouch(View view, Activity activity) {

		try {
			// Set up touch listener for non-text box views to hide keyboard.
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new TouchHideKeyboardListener(activity));
			}

			// If a layout container, iterate over children and seed recursion.
			if (view instanceof ViewGroup) {
				// Each child is handled by this same method, so views inside nested containers are
				// reached too; because every call has its own try block, a failure in one subtree
				// does not stop its siblings.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View innerView = ((ViewGroup) view).getChildAt(i);
					setHideKeyboardOnTouch(innerView, activity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isValidUrl(String url) {
		boolean result = false;
		try {
			Pattern VALID_URL_REGEX = Pattern
					.compile(
							"(?:(?:(?:^(?:ht|f)tps?://)|^)(?:(?:(?:(?:(?:[a-zA-Z0-9](?:(?:[a-zA-Z0-9]|-)*[a-zA-Z0-9])?)\\.)+(?:[a-zA-Z](?:(?:[a-zA-Z0-9]|-)*[a-zA-Z0-9])?))|(?:(?:[0-9]{1,3})(?:\\.(?:[0-9]{1,3})){3}))(?::(?:[0-9]{1,5}))?)(?:(?:/(?:(?:(?:(?:[a-zA-Z0-9$\\-_.+!*'(),]|(?:%[a-fA-F0-9]{2}))|[;:@&=])*)(?:/(?:(?:(?:[a-zA-Z0-9$\\-_.+!*'(),]|(?:%[a-fA-F0-9]{2}))|[;:@&=])*))*))?(?:\\?(?:(?:(?:[a-zA-Z0-9$\\-_.+!*'(),]|(?:%[a-fA-F0-9]{2}))|[;:@&=])*))?)?$)");
			// A null url makes matcher() throw a NullPointerException, which the catch turns into
			// false.
			Matcher matcher = VALID_URL_REGEX.matcher(url);
			// matches() must consume the whole string, so any text around a valid URL makes the
			// result false.
			boolean isMatch = matcher.matches();
			if (isMatch) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns "2" when the key was never stored, but "" if the lookup throws, so callers comparing
	 * with "2" see a failure as a different value.
	 */
	public static String getLikeNoti(Activity activity) {
		String value = "";
		try {
			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			value = sharedPreferences.getString("LikeNoti", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Uses its own "TABHost" file rather than "sharedata", so clearPreferences leaves the stored
	 * tab in place.
	 */
	public static void setTab(Activity activity, int value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("TABHost", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("TAB", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paired with getCommentNoti, which defaults to "2" like the other notification flags.
	 */
	public static void setCommentNoti(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("CommentNoti", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isValidEmail(String email) {
		boolean result = false;
		try {
			Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern
					.compile(
							"^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
			Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
			boolean isMatch = matcher.matches();
			if (isMatch) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getCommentNoti(Activity activity) {
		String value = "";
		try {
			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			value = sharedPreferences.getString("CommentNoti", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Paired with getPhotoYouNoti; same string-flag scheme as setLikeNoti and setCommentNoti.
	 */
	public static void setPhotoYouNoti(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("PhotoYouNoti", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Defaults to "2" when unset and "" on failure, matching getLikeNoti and getCommentNoti.
	 */
	public static String getPhotoYouNoti(Activity activity) {
		String value = "";
		try {
			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			value = sharedPreferences.getString("PhotoYouNoti", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * The key here is lowercase "facebook", unlike the capitalised keys of the other services, and
	 * getFacebook must use the same spelling to read it back.
	 */
	public static void setFacebook(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("facebook", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "1" when never set, like the Twitter, Tumblr, Flickr, Foursquare and Instagram
	 * getters, and "" if the lookup throws.
	 */
	public static String getFacebook(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("facebook", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Each service setter from here on writes one string under its own key, read back by the
	 * getter of the same name.
	 */
	public static void setTwitter(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Twitter", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getTwitter(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("Twitter", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static void setTumblr(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Tumblr", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getTumblr(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("Tumblr", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static void setFlickr(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Flickr", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getFlickr(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("Flickr", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static void setFoursquare(Activity activity, String value) {

		 try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Foursquare", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getFoursquare(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("Foursquare", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static void setInstagram(Activity activity, String value) {

		 try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Instagram", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getInstagram(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("Instagram", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Stores the string that getPrivacy reads, which defaults to "0" when never stored.
	 */
	public static void setPrivacy(Activity activity, String value) {

		try {

			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("privacy", value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the string getters, 400 is both the local's start value and the stored-value default,
	 * so a missing key and a failed lookup give the same 400.
	 */
	public static int getWidth(Activity context) {
		int width = 400;
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			width = sharedPreferences.getInt("width", 400);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return width;
	}

	public static String getPrivacy(Activity context) {
		String text = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			text = sharedPreferences.getString("privacy", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Reads the same "userid" key as getUserId, but only from an Activity.
	 */
	public static String getSavedUserId(Activity context) {
		String userid = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			userid = sharedPreferences.getString("userid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userid;
	}

	/**
	 * Reads lowercase "userName", written by setUserIdAndName, not the "UserName" from setProfile.
	 */
	public static String getUserName(Activity context) {
		String userName = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			userName = sharedPreferences.getString("userName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userName;
	}

	public static String getWebsite(Activity context) {
		String webSite = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			webSite = sharedPreferences.getString("Website", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return webSite;
	}

	public static String getStatus(Activity context) {
		String status = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			status = sharedPreferences.getString("Status", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Reads capitalised "UserName", written by setProfile, so it stays "" until a profile is saved
	 * even if setUserIdAndName ran.
	 */
	public static String getAccountUserName(Activity context) {
		String userName = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			userName = sharedPreferences.getString("UserName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userName;
	}

	/**
	 * Defaults to "-1" when no gender was stored, and "" if the lookup throws.
	 */
	public static String getGender(Activity context) {
		String status = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			status = sharedPreferences.getString("Gender", "-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public static String getFullName(Activity context) {
		String fullName = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			fullName = sharedPreferences.getString("FullName", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullName;
	}

	public static String getEmail(Activity context) {
		String email = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			email = sharedPreferences.getString("Email", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return email;
	}

	public static String getPhone(Activity context) {
		String phone = "";
		try {
			SharedPreferences sharedPreferences = context.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			phone = sharedPreferences.getString("Phone", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phone;
	}

	/**
	 * Removes every key in "sharedata" in one commit, including the user id, profile and all
	 * flags, so each getter afterwards returns its default; the "TABHost" file written by setTab
	 * is not touched.
	 */
	public static void clearPreferences(Activity activity) {
		try {
			SharedPreferences sharedPreferences = activity.getApplicationContext()
					.getSharedPreferences("sharedata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When no view has focus, getCurrentFocus() returns null and the resulting
	 * NullPointerException is caught, so nothing is hidden; the 0 flags argument asks for no
	 * special hide behaviour.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls getSharedPreferences on the activity directly instead of its application context; the
	 * name "sharedata" still resolves to the same app-wide file. Returns "" when unset or on
	 * failure.
	 */
	public static String getLatitude(Activity activity) {
		String latitude = "";
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"sharedata", Context.MODE_PRIVATE);
			latitude = sharedPreferences.getString("latitude", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latitude;

	}

	/**
	 * Same lookup as getLatitude for the "longitude" key, returned as the stored string without
	 * numeric parsing.
	 */
	public static String getLongitude(Activity activity) {
		String longitude = "";
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"sharedata", Context.MODE_PRIVATE);
			longitude = sharedPreferences.getString("longitude", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return longitude;

	}

}
