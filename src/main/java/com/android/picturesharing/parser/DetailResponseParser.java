/*
 * Checks the status of single-item server replies and wraps their data in model objects. Each
 * method tests that "status" equals "1" ignoring case, builds its result, stores it in an instance
 * field, sets its static flag and returns the field. On another status or an exception, a method
 * returns the field's previous value, which is null on a fresh instance.
 */
package com.android.picturesharing.parser;

import com.android.picturesharing.model.Comment;
import com.android.picturesharing.model.LabelValue;
import com.android.picturesharing.model.TextValue;

import org.json.JSONObject;

public class DetailResponseParser {

    private TextValue detailResult = null;
    private Comment commentResult = null;
    private TextValue trackerResult = null;
    private TextValue userResult = null;
    private LabelValue feedItem = null;

    public static boolean detailParsed = false;
    public static boolean commentParsed = false;
    public static boolean trackerParsed = false;
    public static boolean userParsed = false;
    public static boolean feedItemParsed = false;

    /**
     * Only the status is checked here; the TextValue is created empty, as in parseUser and
     * parseTracker.
     */
    public TextValue parseDetail(JSONObject jobj) {
        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                detailResult = new TextValue();
                detailParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailResult;
    }

    public TextValue parseUser(JSONObject jobj) {
        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                userResult = new TextValue();
                userParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userResult;
    }

    public Comment parseComment(JSONObject jobj) {
        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                // "comments" is a single object here, not an array. All seven keys must be
                // present, or the previous commentResult is returned.
                JSONObject jobji = jobj.getJSONObject("comments");
                commentResult = new Comment(jobji.getString("commentId"), jobji.getString("commentText"),
                        jobji.getString("userId"), jobji.getString("userName"), jobji.getString("commentedOn"), jobji.getString("userList"),
                        jobji.getString("userNames"));
                commentParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentResult;
    }

    public TextValue parseTracker(JSONObject jobj) {
        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                trackerResult = new TextValue();
                trackerParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackerResult;
    }

    public LabelValue parseFeedItem(JSONObject jobj) {

        try {
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                feedItem = new LabelValue();
                // The inner catch means a missing "feedId" still returns the new LabelValue
                // without a label and still sets feedItemParsed.
                try {
                    feedItem.setLabel(jobj.getString("feedId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                feedItemParsed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedItem;
    }
}
