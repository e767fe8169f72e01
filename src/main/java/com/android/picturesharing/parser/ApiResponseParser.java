/*
 * Turns JSON responses from the server into the app's model lists and objects. Most public parse
 * methods follow one path: check that the top-level "status" equals "1" ignoring case, read one
 * named array, and fill the parallel ArrayList fields after an allocate helper has replaced them.
 * They then wrap those lists in a model object kept in a result field, set a public static flag
 * and return the field. The lists and result fields are instance state shared by the methods, so
 * calls on one instance must not overlap. On a status other than "1" or any exception, a method
 * returns whatever its result field already held, which is null on a fresh instance.
 */
package com.android.picturesharing.parser;

import android.util.Log;

import com.android.picturesharing.model.ProfileFeedList;
import com.android.picturesharing.model.CityList;
import com.android.picturesharing.model.CountryList;
import com.android.picturesharing.model.DirectFeedList;
import com.android.picturesharing.model.ExploreItem;
import com.android.picturesharing.model.FeedDetail;
import com.android.picturesharing.model.UserList;
import com.android.picturesharing.model.FeedList;
import com.android.picturesharing.model.CommentList;
import com.android.picturesharing.model.ExploreFeed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponseParser {

    /**
     * Per-entry columns: during a parse, index i of every list in use holds one field of the i-th
     * JSON entry. The allocate helpers replace these lists before each parse instead of clearing
     * them.
     */
    private ArrayList userIds;
    private ArrayList feedCaptions;
    private ArrayList userNames;
    private ArrayList feedIds, trackerStatuses, trackerCreatedOns, userStatuses;
    /**
     * Keeps the last FeedDetail that parseFeedDetail built; it is returned again when a later call
     * fails.
     */
    private FeedDetail feedDetail = null;
    private ArrayList squawkStatuses, colorCodes;
    private ArrayList feedTypes;
    private ArrayList embeddedSongs;
    private ArrayList addToLocations;
    private ArrayList latitudes;
    private ArrayList longitudes;
    private ArrayList feedUploadedOns;
    private ArrayList likesCounts;
    private ArrayList commentsCounts;
    private ArrayList downloadEmbeddedSongs;
    private ArrayList locationNames;
    private ArrayList isLikeFlags, userListStrings;
    private ArrayList commentIds, commentTexts, commentedOns;
    private ArrayList commentUserMaps;
    private ArrayList countryIds, countryNames, countryCodes;
    private ArrayList cityIds, cityNames, cityLongitudes, cityLatitudes;

    /**
     * Result fields: each keeps the last successful result of its parse method. That method
     * returns it unchanged when a later call fails or gets a status other than "1".
     */
    private ProfileFeedList profileFeedList = null;
    private DirectFeedList directFeed = null;
    /**
     * trackers is written by parseTrackers, parseTrackerUserList, parseFriendList and
     * parseFollowerList. When one of them fails, it can therefore return a list that another of
     * them built.
     */
    private UserList trackers = null, tracking = null, likeUsers = null, userList = null;
    private FeedList feedList = null;
    private CommentList comments = null;
    private ExploreFeed explorerFeed = null;
    private CountryList countries = null;
    private CityList cities = null;
    /**
     * Static flags are shared by all instances and are set only after a result object is built;
     * nothing in this class sets them back to false. trackersParsed is set by both parseTrackers
     * and parseTrackerUserList.
     */
    public static boolean trackersParsed = false;
    public static boolean trackingParsed = false;
    public static boolean likeUsersParsed = false;
    public static boolean commentsParsed = false;
    public static boolean userListParsed = false;
    public static boolean explorerFeedParsed = false;
    public static boolean countriesParsed = false;
    public static boolean citiesParsed = false;
    public static boolean directFeedParsed = false;
    /**
     * Set by both parseFeedListByKey and parseProfileFeed.
     */
    public static boolean feedListByKeyParsed = false;
    public static boolean feedDetailParsed = false;
    public static boolean feedListParsed = false;
    public static boolean feedLocationsParsed = false;
    public static boolean friendListParsed = false;
    public static boolean followerListParsed = false;
    /**
     * Holds the ExploreItem objects from parseFeedLocations. It is replaced only once a whole
     * array has been read.
     */
    private ArrayList feedLocationList;

    /**
     * Gives every feed and user column a new list with room for size entries; the tracker and
     * user-status lists start at default capacity. Because the old list objects are dropped rather
     * than cleared, a new parse never changes the lists an earlier result object was built from.
     * Feed and user parses call this first, while comments, countries and cities have their own
     * helpers.
     */
    private void allocateLists(int size) {
        try {
            userIds = new ArrayList(size);
            userNames = new ArrayList(size);
            trackerStatuses = new ArrayList();
            trackerCreatedOns = new ArrayList();
            userStatuses = new ArrayList();

            feedIds = new ArrayList(size);
            feedCaptions = new ArrayList(size);
            squawkStatuses = new ArrayList(size);
            colorCodes = new ArrayList(size);
            feedTypes = new ArrayList(size);
            embeddedSongs = new ArrayList(size);
            addToLocations = new ArrayList(size);
            latitudes = new ArrayList(size);
            longitudes = new ArrayList(size);

            userIds = new ArrayList(size);
            userNames = new ArrayList(size);

            feedUploadedOns = new ArrayList(size);
            likesCounts = new ArrayList(size);
            commentsCounts = new ArrayList(size);
            isLikeFlags = new ArrayList(size);

            downloadEmbeddedSongs = new ArrayList(size);

            locationNames = new ArrayList(size);
            userListStrings = new ArrayList(size);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Maps the commenter and every user named in the comment to their user ids
    private void addCommentUser(String userName, String userId, String userNames, String userIds) {
        try {
            // The commenter is put in first, so if the named list repeats the commenter, the
            // list's id replaces theirs; a name that appears twice likewise keeps its last id.
            HashMap<String, String> users = new HashMap<String, String>();
            users.put(userName, userId);
            // Empty strings skip the split, so a comment that names no one maps only its author.
            // For example, names "ann,bob" with ids "7,9" add ann→7 and bob→9.
            if (userNames.length() != 0 && userIds.length() != 0) {
                String names[] = userNames.split(",");
                String ids[] = userIds.split(",");
                // Names beyond the last id are left out, so the map is still added for this comment.
                for (int i = 0; i < names.length && i < ids.length; i++) {
                    users.put(names[i], ids[i]);
                }
            }
            // One map is appended per comment, in the same order as commentIds.
            commentUserMaps.add(users);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before parseComments. It also replaces userIds and userNames, the same fields the feed
     * and user parses fill.
     */
    private void allocateCommentLists(int size) {
        try {
            commentIds = new ArrayList(size);
            commentTexts = new ArrayList(size);
            userIds = new ArrayList(size);
            userNames = new ArrayList(size);
            commentedOns = new ArrayList(size);
            commentUserMaps = new ArrayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before parseCountries so each call starts from empty country columns.
     */
    private void allocateCountryLists(int size) {
        try {
            countryIds = new ArrayList(size);
            countryNames = new ArrayList(size);
            countryCodes = new ArrayList(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before parseCities so each call starts from empty city columns.
     */
    private void allocateCityLists(int size) {
        try {
            cityIds = new ArrayList(size);
            cityNames = new ArrayList(size);
            cityLongitudes = new ArrayList(size);
            cityLatitudes = new ArrayList(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "FeedList" array into the feed columns and wraps them in a FeedList. getString
     * throws when a key is missing, so one incomplete entry drops the whole response and the
     * previous feedList is returned. An empty array gives a FeedList whose lists are all empty.
     */
    public FeedList parseFeedList(JSONObject jobj) {

        try {
            // status is read as a string, so both the text "1" and the number 1 pass. A missing
            // status throws and is caught below.
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("FeedList");
                allocateLists(jarr.length());

                JSONObject jobji;
                for (int i = 0; i < jarr.length(); i++) {
                    jobji = jarr.getJSONObject(i);
                    // All columns are filled in the same pass, so index i in every list belongs to
                    // entry i. Key names, including "feedUploadedon" and "nameThisLocation", are
                    // matched exactly.
                    feedIds.add(jobji.getString("feedId"));
                    feedTypes.add(jobji.getString("feedType"));
                    userIds.add(jobji.getString("userId"));
                    userNames.add(jobji.getString("userName"));
                    feedUploadedOns.add(jobji.getString("feedUploadedon"));
                    likesCounts.add(jobji.getString("likes"));
                    commentsCounts.add(jobji.getString("commentsCount"));
                    isLikeFlags.add(jobji.getString("isLike"));
                    feedCaptions.add(jobji.getString("feedCaption"));
                    squawkStatuses.add(jobji.getString("squawkStatus"));
                    colorCodes.add(jobji.getString("colorCode"));
                    embeddedSongs.add(jobji.getString("embeddedSong"));
                    addToLocations.add(jobji.getString("addToLocation"));
                    latitudes.add(jobji.getString("latitude"));
                    longitudes.add(jobji.getString("longitude"));
                    downloadEmbeddedSongs.add(jobji.getString("downloadEmbeddedSong"));
                    locationNames.add(jobji.getString("nameThisLocation"));

                }

                // The 17 columns are passed by position, so their order must match the FeedList
                // constructor's parameters, not the order they were filled above.
                feedList = new FeedList(feedIds, feedCaptions, squawkStatuses,
                        colorCodes, feedTypes,
                        embeddedSongs, addToLocations, latitudes, longitudes,
                        userIds, userNames, feedUploadedOns, likesCounts, commentsCounts, isLikeFlags, downloadEmbeddedSongs, locationNames);
                // Set only after the FeedList exists, so a failed parse never raises the flag.
                feedListParsed = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedList;
    }

    /**
     * Reads entries exactly as parseFeedList does, but the caller names the array to read. The
     * result is a ProfileFeedList on which none of the profile setters used by parseProfileFeed
     * are called.
     */
    public ProfileFeedList parseFeedListByKey(JSONObject jobj, String key) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                // If the response has no array under key, this throws and the previous
                // profileFeedList is returned.
                JSONArray jarr = jobj.getJSONArray(key);
                allocateLists(jarr.length());

                JSONObject jobji;
                for (int i = 0; i < jarr.length(); i++) {
                    jobji = jarr.getJSONObject(i);
                    feedIds.add(jobji.getString("feedId"));
                    feedTypes.add(jobji.getString("feedType"));
                    userIds.add(jobji.getString("userId"));
                    userNames.add(jobji.getString("userName"));
                    feedUploadedOns.add(jobji.getString("feedUploadedon"));
                    likesCounts.add(jobji.getString("likes"));
                    commentsCounts.add(jobji.getString("commentsCount"));
                    isLikeFlags.add(jobji.getString("isLike"));
                    feedCaptions.add(jobji.getString("feedCaption"));
                    squawkStatuses.add(jobji.getString("squawkStatus"));
                    colorCodes.add(jobji.getString("colorCode"));
                    embeddedSongs.add(jobji.getString("embeddedSong"));
                    addToLocations.add(jobji.getString("addToLocation"));
                    latitudes.add(jobji.getString("latitude"));
                    longitudes.add(jobji.getString("longitude"));
                    downloadEmbeddedSongs.add(jobji.getString("downloadEmbeddedSong"));
                    locationNames.add(jobji.getString("nameThisLocation"));

                }

                profileFeedList = new ProfileFeedList(feedIds, feedCaptions, squawkStatuses,
                        colorCodes, feedTypes,
                        embeddedSongs, addToLocations, latitudes, longitudes,
                        userIds, userNames, feedUploadedOns, likesCounts, commentsCounts, isLikeFlags, downloadEmbeddedSongs, locationNames);

                // Shared with parseProfileFeed, so the flag alone can't tell which of the two
                // succeeded.
                feedListByKeyParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileFeedList;
    }

    /**
     * Reads the "FeedList" array like parseFeedList, then copies counters and statuses from the
     * top level of the response onto the ProfileFeedList. It shares profileFeedList and
     * feedListByKeyParsed with parseFeedListByKey, so a failure here can return a list that
     * parseFeedListByKey built.
     */
    public ProfileFeedList parseProfileFeed(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("FeedList");
                allocateLists(jarr.length());

                JSONObject jobji;
                for (int i = 0; i < jarr.length(); i++) {
                    jobji = jarr.getJSONObject(i);
                    feedIds.add(jobji.getString("feedId"));
                    feedTypes.add(jobji.getString("feedType"));
                    userIds.add(jobji.getString("userId"));
                    userNames.add(jobji.getString("userName"));
                    feedUploadedOns.add(jobji.getString("feedUploadedon"));
                    likesCounts.add(jobji.getString("likes"));
                    commentsCounts.add(jobji.getString("commentsCount"));
                    isLikeFlags.add(jobji.getString("isLike"));
                    feedCaptions.add(jobji.getString("feedCaption"));
                    squawkStatuses.add(jobji.getString("squawkStatus"));
                    colorCodes.add(jobji.getString("colorCode"));
                    embeddedSongs.add(jobji.getString("embeddedSong"));
                    addToLocations.add(jobji.getString("addToLocation"));
                    latitudes.add(jobji.getString("latitude"));
                    longitudes.add(jobji.getString("longitude"));
                    downloadEmbeddedSongs.add(jobji.getString("downloadEmbeddedSong"));
                    locationNames.add(jobji.getString("nameThisLocation"));

                }

                profileFeedList = new ProfileFeedList(feedIds, feedCaptions, squawkStatuses,
                        colorCodes, feedTypes,
                        embeddedSongs, addToLocations, latitudes, longitudes,
                        userIds, userNames, feedUploadedOns, likesCounts, commentsCounts, isLikeFlags, downloadEmbeddedSongs, locationNames);

                // profileFeedList is assigned before these setters run. If a top-level key below
                // is missing, the new object is still returned, with only the earlier setters
                // applied and the flag not set by this call.
                profileFeedList.setPrivacyStatus(jobj.getString("privacyStatus"));


                // Counts stay strings, so a numeric 12 in the JSON is stored as "12".
                profileFeedList.setTrackersCount(jobj.getString("totalTracker"));
                profileFeedList.setTrackingCount(jobj.getString("totalTracking"));
                profileFeedList.setPostCount(jobj.getString("totalPosts"));
                profileFeedList.setRequestStatus(jobj.getString("trackerStatus"));
                profileFeedList.setTrackStatus(jobj.getString("trackingStatus"));
                profileFeedList.setWebLink(jobj.getString("website"));
                profileFeedList.setUserStatus(jobj.getString("userStatus"));
                profileFeedList.setBlockStatus(jobj.getString("blockStatus"));
                profileFeedList.setBlockedByStatus(jobj.getString("isBlock"));

                feedListByKeyParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileFeedList;
    }

    /**
     * Only the first element of the "FeedDetail" array is read, and an empty array throws, which
     * returns the previous feedDetail. The entry's feedId and coordinates are not read.
     */
    public FeedDetail parseFeedDetail(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("FeedDetail");
                JSONObject jobji = jarr.getJSONObject(0);

                feedDetail = new FeedDetail(jobji.getString("feedCaption"),
                        jobji.getString("squawkStatus"), jobji.getString("colorCode"),
                        jobji.getString("feedType"), jobji.getString("embeddedSong"),
                        jobji.getString("userId"), jobji.getString("userName"),
                        jobji.getString("feedUploadedon"), jobji.getString("likes"),
                        jobji.getString("commentsCount"), jobji.getString("isLike"),
                        jobji.getString("nameThisLocation"));

                feedDetailParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedDetail;
    }

    /**
     * Reads the "trackers" entries into user ids, names and tracker statuses. The UserList gets
     * null in its third position and the tracker statuses in its fourth.
     */
    public UserList parseTrackers(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("trackers");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                    trackerStatuses.add(jarr.getJSONObject(i).getString("trackerStatus"));
                    if (jarr.getJSONObject(i).getString("createdOn") == null) {
                        trackerCreatedOns.add("");
                    } else {
                        trackerCreatedOns.add(jarr.getJSONObject(i).getString("createdOn"));
                    }
                }

                trackers = new UserList(userIds, userNames, null, trackerStatuses);
                trackersParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackers;
    }

    /**
     * Follows the same steps as parseTrackers but reads the "tracking" array and stores into
     * tracking.
     */
    public UserList parseTracking(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("tracking");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                    trackerStatuses.add(jarr.getJSONObject(i).getString("trackerStatus"));
                    if (jarr.getJSONObject(i).getString("createdOn") == null) {
                        trackerCreatedOns.add("");
                    } else {
                        trackerCreatedOns.add(jarr.getJSONObject(i).getString("createdOn"));
                    }
                }

                tracking = new UserList(userIds, userNames, null, trackerStatuses);
                trackingParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracking;
    }

    /**
     * Reads the "likeUsers" entries. Here user statuses fill the third UserList position and the
     * fourth is null, the reverse of parseTrackers.
     */
    public UserList parseLikeUsers(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("likeUsers");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                    userStatuses.add(jarr.getJSONObject(i).getString("userStatus"));
                }

                likeUsers = new UserList(userIds, userNames, userStatuses, null);
                likeUsersParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return likeUsers;
    }

    /**
     * Reads the "comments" array into the comment columns plus one user map per comment built by
     * addCommentUser. The columns and the maps stay index-aligned because every column is filled
     * before the map in each pass.
     */
    public CommentList parseComments(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("comments");
                allocateCommentLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    commentIds.add(jarr.getJSONObject(i).getString("commentId"));
                    commentTexts.add(jarr.getJSONObject(i).getString("commentText"));
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                    commentedOns.add(jarr.getJSONObject(i).getString("commentedOn"));
                    // addCommentUser pairs the ids from "userList" with the names from "userNames"
                    // by position after splitting both on commas. Both strings must therefore list
                    // the same users in the same order. The names string is passed before the ids
                    // string.
                    String users = jarr.getJSONObject(i).getString("userList");
                    String names = jarr.getJSONObject(i).getString("userNames");
                    addCommentUser(jarr.getJSONObject(i).getString("userName"), jarr.getJSONObject(i).getString("userId"), names, users);
                }

                comments = new CommentList(commentIds, commentTexts, userIds, userNames, commentedOns, commentUserMaps);
                commentsParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Reads the "userList" array with user statuses, building the same shape of UserList as
     * parseLikeUsers.
     */
    public UserList parseUserList(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("userList");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                    userStatuses.add(jarr.getJSONObject(i).getString("userStatus"));
                }

                userList = new UserList(userIds, userNames, userStatuses, null);
                userListParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Only feed ids and types are read. The other feed columns are still replaced by allocateLists
     * and left empty.
     */
    public ExploreFeed parseExplorerFeed(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("ExplorerFeed");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    feedIds.add(jarr.getJSONObject(i).getString("feedId"));
                    feedTypes.add(jarr.getJSONObject(i).getString("feedType"));
                }

                explorerFeed = new ExploreFeed(feedIds, feedTypes);
                explorerFeedParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return explorerFeed;
    }

    /**
     * These entries use different key spellings, "countryID", "Name" and "CountryCode", which must
     * match exactly.
     */
    public CountryList parseCountries(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("Countries");
                allocateCountryLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    countryIds.add(jarr.getJSONObject(i).getString("countryID"));
                    countryNames.add(jarr.getJSONObject(i).getString("Name"));
                    countryCodes.add(jarr.getJSONObject(i).getString("CountryCode"));
                }

                countries = new CountryList(countryIds, countryNames, countryCodes);
                countriesParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * Coordinates are kept as strings here, unlike parseFeedLocations, which reads them as
     * doubles.
     */
    public CityList parseCities(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("Cities");
                allocateCityLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    cityIds.add(jarr.getJSONObject(i).getString("CityID"));
                    cityNames.add(jarr.getJSONObject(i).getString("Name"));
                    cityLongitudes.add(jarr.getJSONObject(i).getString("Longitude"));
                    cityLatitudes.add(jarr.getJSONObject(i).getString("Latitude"));
                }

                cities = new CityList(cityIds, cityNames, cityLongitudes, cityLatitudes);
                citiesParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Reads the "DirectFeedList" array. Besides the usual feed keys, each entry must carry a
     * "userList" string, and a missing one throws like any other key.
     */
    public DirectFeedList parseDirectFeed(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("DirectFeedList");
                allocateLists(jarr.length());

                JSONObject jobji;
                for (int i = 0; i < jarr.length(); i++) {
                    jobji = jarr.getJSONObject(i);
                    feedIds.add(jobji.getString("feedId"));
                    feedTypes.add(jobji.getString("feedType"));
                    userIds.add(jobji.getString("userId"));
                    userNames.add(jobji.getString("userName"));
                    feedUploadedOns.add(jobji.getString("feedUploadedon"));
                    likesCounts.add(jobji.getString("likes"));
                    commentsCounts.add(jobji.getString("commentsCount"));
                    isLikeFlags.add(jobji.getString("isLike"));
                    feedCaptions.add(jobji.getString("feedCaption"));
                    squawkStatuses.add(jobji.getString("squawkStatus"));
                    colorCodes.add(jobji.getString("colorCode"));
                    embeddedSongs.add(jobji.getString("embeddedSong"));
                    addToLocations.add(jobji.getString("addToLocation"));
                    latitudes.add(jobji.getString("latitude"));
                    longitudes.add(jobji.getString("longitude"));
                    downloadEmbeddedSongs.add(jobji.getString("downloadEmbeddedSong"));
                    // Commas become hyphens, so "12,15,20" is stored as "12-15-20".
                    userListStrings.add(jobji.getString("userList").replace(",", "-"));
                }
                // Writes all the joined user lists to the error log on every successful parse.
                Log.e("userList", userListStrings + " >>");
                directFeed = new DirectFeedList(feedIds, feedCaptions, squawkStatuses,
                        colorCodes, feedTypes,
                        userIds, userNames, feedUploadedOns, userListStrings);

                directFeedParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directFeed;
    }

    /**
     * Builds one ExploreItem per "FeedList" entry, with double coordinates and an int feed type.
     * Items go into a local list that replaces feedLocationList only after the loop ends, so a bad
     * entry leaves the previous list in place rather than a partial one.
     */
    public ArrayList parseFeedLocations(JSONObject jobj) {
        try {

            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("FeedList");
                ArrayList items = new ArrayList();

                for (int i = 0; i < jarr.length(); i++) {
                    ExploreItem exploreItem = new ExploreItem(jarr.getJSONObject(i).getString("feedId"),
                            jarr.getJSONObject(i).getDouble("latitude"),
                            jarr.getJSONObject(i).getDouble("longitude"),
                            jarr.getJSONObject(i).getInt("feedType"));

                    items.add(exploreItem);
                }
                feedLocationList = items;
                feedLocationsParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedLocationList;
    }

    /**
     * Reads tracker entries from a "userList" array instead of "trackers". It stores into trackers
     * and sets trackersParsed exactly as parseTrackers does.
     */
    public UserList parseTrackerUserList(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("userList");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                    trackerStatuses.add(jarr.getJSONObject(i).getString("trackerStatus"));
                    if (jarr.getJSONObject(i).getString("createdOn") == null) {
                        trackerCreatedOns.add("");
                    } else {
                        trackerCreatedOns.add(jarr.getJSONObject(i).getString("createdOn"));
                    }
                }

                trackers = new UserList(userIds, userNames, null, trackerStatuses);
                trackersParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackers;
    }

    /**
     * Reads only ids and names and uses the two-argument UserList. The result goes into the shared
     * trackers field.
     */
    public UserList parseFriendList(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("userList");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                }

                trackers = new UserList(userIds, userNames);
                friendListParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackers;
    }

    /**
     * Follows the same steps as parseFriendList; only the flag it sets differs.
     */
    public UserList parseFollowerList(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                JSONArray jarr = jobj.getJSONArray("userList");
                allocateLists(jarr.length());

                for (int i = 0; i < jarr.length(); i++) {
                    userIds.add(jarr.getJSONObject(i).getString("userId"));
                    userNames.add(jarr.getJSONObject(i).getString("userName"));
                }

                trackers = new UserList(userIds, userNames);
                followerListParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackers;
    }
}
