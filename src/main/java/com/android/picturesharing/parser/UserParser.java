package com.android.picturesharing.parser;

import com.android.picturesharing.model.PrivacySettings;
import com.android.picturesharing.model.Placeholder;
import com.android.picturesharing.model.UserProfile;
import com.android.picturesharing.model.TextValue;

import org.json.JSONObject;

/**
 * The static flags are shared by all instances and only ever set true here. Each method returns
 * its field, so a call that throws keeps whatever was stored before, or null on a fresh instance.
 */
public class UserParser
{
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
     * A status other than "1" gives an empty record rather than null. The record is stored before
     * its fields are read, so a missing key returns a partly filled record and leaves
     * userDetailLoaded unset.
     */
    public UserProfile parseUserDetail(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                user = new UserProfile();

                JSONObject detailObject = parseObject.getJSONObject("userDetail");

                // Slot numbers do not follow read order. text3 and text4 hold the like and comment
                // settings, text5 holds privacy, and text6 to text11 hold phone, email, full name,
                // website, user status and gender. Readers of UserProfile depend on these slots.
                user.setText1(detailObject.getString("userId"));
                user.setText2(detailObject.getString("userName"));
                user.setText5(detailObject.getString("privacyStatus"));
                user.setText3(detailObject.getString("likeSettingStatus"));
                user.setText4(detailObject.getString("commentSettingStatus"));
                user.setText6(detailObject.getString("phoneNumber"));
                user.setText7(detailObject.getString("emailId"));
                user.setText8(detailObject.getString("fullName"));
                user.setText9(detailObject.getString("website"));
                user.setText10(detailObject.getString("userStatus"));
                user.setText11(detailObject.getString("gender"));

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

    public UserProfile parseCurrentUser(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                currentUser = new UserProfile();

                JSONObject detailObject = parseObject.getJSONObject("userDetail");

                // This uses the same slot layout as parseUserDetail.
                currentUser.setText1(detailObject.getString("userId"));
                currentUser.setText2(detailObject.getString("userName"));
                currentUser.setText5(detailObject.getString("privacyStatus"));
                currentUser.setText3(detailObject.getString("likeSettingStatus"));
                currentUser.setText4(detailObject.getString("commentSettingStatus"));
                currentUser.setText6(detailObject.getString("phoneNumber"));
                currentUser.setText7(detailObject.getString("emailId"));
                currentUser.setText8(detailObject.getString("fullName"));
                currentUser.setText9(detailObject.getString("website"));
                currentUser.setText10(detailObject.getString("userStatus"));
                currentUser.setText11(detailObject.getString("gender"));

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
     * Success is signalled only by a non-null, empty TextValue; nothing beyond status is read from
     * the response.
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

    public TextValue parseTrackerStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                // If trackerStatus is absent, the new empty TextValue is already stored and is
                // returned, and trackerLoaded stays false.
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
                // This is the two-argument form, with the like setting first and the comment
                // setting second. parsePrivacy uses the one-argument form.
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

    public UserProfile parseUserStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                // The record is empty; only its presence tells the caller that the status was "1".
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

    public TextValue parseBlockStatus(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equals("1"))
            {
                // If blockStatus is absent, the new empty TextValue is already stored and is
                // returned, and blockStatusLoaded stays false.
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
