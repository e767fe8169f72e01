/*
 * Reads user-related JSON responses into UserProfile, TextValue and PrivacySettings objects. Each
 * method checks that "status" is "1", builds a new model from top-level or "userDetail" fields,
 * stores it in its own instance field, raises its own static flag and returns the field. Because
 * the field itself is returned, a failed call hands back whatever an earlier call on this instance
 * stored, or null. The exception is the pair of profile parsers, which return an empty UserProfile
 * for any other status.
 */
package com.android.picturesharing.parser;

import com.android.picturesharing.model.PrivacySettings;
import com.android.picturesharing.model.Placeholder;
import com.android.picturesharing.model.UserProfile;
import com.android.picturesharing.model.TextValue;

import org.json.JSONObject;

public class UserParser
{
    /**
     * Static flags shared by every instance; the methods only ever set their flag to true, never
     * back to false.
     */
    public static boolean userLoaded = false;
    public static boolean userDetailLoaded = false;
    public static boolean feedStatusLoaded = false;
    public static boolean trackerStatusLoaded = false;
    public static boolean trackerLoaded = false;
    public static boolean eventStatusLoaded = false;
    public static boolean privacyLoaded = false;
    public static boolean settingsLoaded = false;
    public static boolean userStatusLoaded = false;
    public static boolean blockStatusLoaded = false;

    /**
     * Last result of each method; each field is replaced only when its method gets past the status
     * check.
     */
    private UserProfile user = null;
    private UserProfile currentUser = null;
    private PrivacySettings privacyInfo = null;
    private Placeholder accountSettings = null;
    private TextValue feedStatus = null;
    private TextValue likeStatus = null;
    private TextValue trackerStatus = null;
    private TextValue eventStatus = null;

    private PrivacySettings privacySettings = null;
    private PrivacySettings likeCommentSettings = null;

    private UserProfile userStatus = null;
    private TextValue blockStatus = null;

    /**
     * Any status other than "1" yields an empty UserProfile. The profile is assigned before its
     * setters run, so if a userDetail key is missing the exception is printed and a profile with
     * only the earlier fields set is returned, with userDetailLoaded unchanged. If status itself
     * is missing, the previous user, or null, is returned.
     */
    public UserProfile parseUserDetail(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                user = new UserProfile();

                JSONObject detailObject = parseObject.getJSONObject("userDetail");

                user.setUserId(detailObject.getString("userId"));
                user.setUserName(detailObject.getString("userName"));
                user.setPrivacyStatus(detailObject.getString("privacyStatus"));
                user.setLikeSetting(detailObject.getString("likeSettingStatus"));
                user.setCommentSetting(detailObject.getString("commentSettingStatus"));
                user.setPhoneNumber(detailObject.getString("phoneNumber"));
                user.setEmail(detailObject.getString("emailId"));
                user.setFullName(detailObject.getString("fullName"));
                user.setWebsite(detailObject.getString("website"));
                user.setUserStatus(detailObject.getString("userStatus"));
                user.setGender(detailObject.getString("gender"));

                userDetailLoaded = true;
            }
            else
            {
                user = new UserProfile();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Same field mapping as parseUserDetail, but kept in its own field and flag, so reading
     * another user's detail does not replace currentUser.
     */
    public UserProfile parseCurrentUser(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                currentUser = new UserProfile();

                JSONObject detailObject = parseObject.getJSONObject("userDetail");

                currentUser.setUserId(detailObject.getString("userId"));
                currentUser.setUserName(detailObject.getString("userName"));
                currentUser.setPrivacyStatus(detailObject.getString("privacyStatus"));
                currentUser.setLikeSetting(detailObject.getString("likeSettingStatus"));
                currentUser.setCommentSetting(detailObject.getString("commentSettingStatus"));
                currentUser.setPhoneNumber(detailObject.getString("phoneNumber"));
                currentUser.setEmail(detailObject.getString("emailId"));
                currentUser.setFullName(detailObject.getString("fullName"));
                currentUser.setWebsite(detailObject.getString("website"));
                currentUser.setUserStatus(detailObject.getString("userStatus"));
                currentUser.setGender(detailObject.getString("gender"));

                userLoaded = true;
            }
            else
            {
                currentUser = new UserProfile();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return currentUser;
    }

    /**
     * Success is signalled only by a new, empty TextValue; no field of the response besides status
     * is read.
     */
    public TextValue parseFeedStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                feedStatus = new TextValue();

                feedStatusLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return feedStatus;
    }

    /**
     * The TextValue is stored before setText, so a status "1" response without a trackerStatus key
     * returns an empty TextValue while trackerLoaded stays unchanged.
     */
    public TextValue parseTrackerStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                trackerStatus = new TextValue();

                trackerStatus.setText(parseObject.getString("trackerStatus"));

                trackerLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return trackerStatus;
    }

    /**
     * Like parseFeedStatus, this returns an empty TextValue as a success marker without reading
     * any other field.
     */
    public TextValue parseEventStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                eventStatus = new TextValue();

                eventStatusLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return eventStatus;
    }

    /**
     * Uses the one-argument PrivacySettings constructor. parseSettings uses the two-argument one
     * and a separate field, so the two results never overwrite each other.
     */
    public PrivacySettings parsePrivacy(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                privacySettings = new PrivacySettings(parseObject.getString("privacyStatus"));

                privacyLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return privacySettings;
    }

    public PrivacySettings parseSettings(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                likeCommentSettings = new PrivacySettings(parseObject.getString("likeSettingStatus"),parseObject.getString("commentSettingStatus"));

                settingsLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return likeCommentSettings;
    }

    /**
     * Success yields an empty UserProfile; nothing from the response beyond status is copied into
     * it.
     */
    public UserProfile parseUserStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                userStatus = new UserProfile();

                userStatusLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return userStatus;
    }

    /**
     * As in parseTrackerStatus, a missing blockStatus key leaves an empty TextValue stored and
     * returned without raising blockStatusLoaded.
     */
    public TextValue parseBlockStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                blockStatus = new TextValue();

                blockStatus.setText(parseObject.getString("blockStatus"));

                blockStatusLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return blockStatus;
    }
}
