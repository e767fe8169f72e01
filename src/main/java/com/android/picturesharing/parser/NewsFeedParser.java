/*
 * Converts feed-related JSON responses into models. parseNews flattens the "request" and "news"
 * arrays into thirteen index-aligned lists, one row per displayed item with itemKinds telling the
 * rows apart, and wraps them with paging data in a FeedData. parseTrackingNews builds a list of
 * TrackingNewsItem objects, and parseFeeds fills seven of the lists for a FeedSearchResults. Each
 * method proceeds only when "status" is "1", calls resetLists first, and stores its result in an
 * instance field that is still returned after a later call fails.
 */
package com.android.picturesharing.parser;

import com.android.picturesharing.model.TrackingNewsItem;
import com.android.picturesharing.model.FeedData;
import com.android.picturesharing.model.FeedSearchResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedParser
{
    /**
     * Static, shared by every instance and never set back to false here; both parseTrackingNews
     * and parseFeeds raise trackingLoaded.
     */
    public static boolean newsLoaded = false;
    public static boolean trackingLoaded = false;

    /**
     * Results of the last successful call to each method; a later call that fails its status check
     * or throws returns these unchanged.
     */
    private FeedData newsResult = null;
    private FeedSearchResults feedsResult = null;

    /**
     * Replaced with a new list on each parseTrackingNews call that passes the status check; null
     * until then.
     */
    private ArrayList trackingNewsList;
    private ArrayList userIds;
    private ArrayList trackerStatuses;
    private ArrayList userNames;
    private ArrayList createdDates;
    private ArrayList feedIds;
    private ArrayList feedTypes;
    private ArrayList activityDetails;
    private ArrayList itemKinds;
    private ArrayList colorCodes;
    private ArrayList squawkStatuses;
    private ArrayList newsTypes;
    private ArrayList userLists;
    private ArrayList activityIds;
    /**
     * Set only on an INITIAL parseNews call. Later calls reuse the value from the last INITIAL
     * call on this instance, or null if there was none.
     */
    private String requestCount;
    /**
     * Paging values recomputed by each successful parseNews: the activityId of the last news entry
     * and whether any news arrived.
     */
    private String lastActivityId = "";
    private boolean hasMoreNews = false;

    /**
     * New lists each time, so a parse never appends to rows left by an earlier call on this
     * instance; trackingNewsList is not reset here.
     */
    private void resetLists()
    {
        try
        {
            userIds = new ArrayList();
            trackerStatuses = new ArrayList();
            userNames = new ArrayList();
            createdDates = new ArrayList();
            feedIds = new ArrayList();
            activityDetails = new ArrayList();
            itemKinds = new ArrayList();
            feedTypes = new ArrayList();
            squawkStatuses = new ArrayList();
            colorCodes = new ArrayList();
            newsTypes = new ArrayList();
            userLists = new ArrayList();
            activityIds = new ArrayList();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each block below appends exactly one value to each of the thirteen lists, which keeps them
     * index-aligned. Example: INITIAL with 2 requests and 3 news gives 7 rows per list, with
     * itemKinds "R","0","0","N","1","1","1"; any other requestType skips both marker rows and
     * gives 5. A missing key or a null requestType is printed and the previous newsResult is
     * returned.
     */
    public FeedData parseNews(JSONObject parseObject,String requestType)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                resetLists();

                JSONArray trackerArray = parseObject.getJSONArray("request");

                // On the initial load a placeholder row marked "R" heads the request section
                if(requestType.trim().equals("INITIAL"))
                {
                    itemKinds.add("R");
                    feedIds.add("0");
                    activityDetails.add("0");
                    userIds.add("0");
                    trackerStatuses.add("0");
                    userNames.add("0");
                    createdDates.add("0");
                    feedTypes.add("0");
                    squawkStatuses.add("0");
                    colorCodes.add("0");
                    newsTypes.add(0);
                    userLists.add("0");
                    activityIds.add("0");
                    requestCount = trackerArray.length() + "";
                }

                for(int i=0; i<trackerArray.length(); i++)
                {
                    // Request rows fill every news-only field with "0", except newsTypes, which
                    // holds Integers and gets 0.
                    itemKinds.add("0");

                    feedIds.add("0");
                    feedTypes.add("0");
                    activityDetails.add("0");
                    squawkStatuses.add("0");
                    colorCodes.add("0");
                    userLists.add("0");
                    activityIds.add("0");
                    newsTypes.add(0);

                    userIds.add(trackerArray.getJSONObject(i).getString("userId"));
                    trackerStatuses.add(trackerArray.getJSONObject(i).getString("trackerStatus"));
                    userNames.add(trackerArray.getJSONObject(i).getString("userName"));
                    createdDates.add(trackerArray.getJSONObject(i).getString("createdOn"));
                }

                JSONArray newsArray = parseObject.getJSONArray("news");

                // On the initial load a placeholder row marked "N" heads the news section
                if(requestType.trim().equals("INITIAL"))
                {
                    itemKinds.add("N");
                    feedIds.add("0");
                    feedTypes.add("0");
                    activityDetails.add("0");
                    userIds.add("0");
                    trackerStatuses.add("0");
                    userNames.add("0");
                    createdDates.add("0");
                    squawkStatuses.add("0");
                    colorCodes.add("0");
                    userLists.add("0");
                    newsTypes.add(0);
                    activityIds.add("0");
                }

                try
                {
                    // Only a non-empty array counts as having more. Three entries give the third
                    // entry's activityId and true; none give "" and false.
                    lastActivityId = "";
                    hasMoreNews = false;

                    if(newsArray.length() != 0)
                    {
                        lastActivityId = newsArray.getJSONObject(newsArray.length() - 1).getString("activityId");
                        hasMoreNews = true;
                    }
                    else
                    {
                        lastActivityId = "";
                        hasMoreNews = false;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // A non-numeric activityNewsType makes Integer.parseInt throw, which ends the
                // parse in the outer catch before newsResult is rebuilt and before newsLoaded is
                // set.
                for(int i=0; i<newsArray.length(); i++)
                {
                    itemKinds.add("1");
                    trackerStatuses.add("0");

                    userIds.add(newsArray.getJSONObject(i).getString("userId"));
                    userNames.add(newsArray.getJSONObject(i).getString("userName"));
                    createdDates.add(newsArray.getJSONObject(i).getString("createdOn"));
                    feedIds.add(newsArray.getJSONObject(i).getString("feedId"));
                    feedTypes.add(newsArray.getJSONObject(i).getString("feedType"));
                    activityDetails.add(newsArray.getJSONObject(i).getString("activityDetail"));
                    squawkStatuses.add(newsArray.getJSONObject(i).getString("squawkStatus"));
                    colorCodes.add(newsArray.getJSONObject(i).getString("colorCode"));
                    newsTypes.add(Integer.parseInt(newsArray.getJSONObject(i).getString("activityNewsType")));
                    userLists.add(newsArray.getJSONObject(i).getString("userList"));
                    activityIds.add(newsArray.getJSONObject(i).getString("activityId"));
                }

                newsResult = new FeedData(userIds,trackerStatuses,userNames,createdDates,feedIds,feedTypes,activityDetails,itemKinds,squawkStatuses,colorCodes,newsTypes,userLists,activityIds,requestCount,lastActivityId,hasMoreNews);

                newsLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return newsResult;
    }


    /**
     * Builds one TrackingNewsItem per "trackingNews" entry. The list is assigned before the loop,
     * so if an entry lacks a key the exception is printed and the items read so far are returned
     * while trackingLoaded stays as it was. If the status check fails, the previous list, or null,
     * comes back.
     */
    public ArrayList parseTrackingNews(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                resetLists();

                trackingNewsList = new ArrayList();

                JSONArray trackingArray = parseObject.getJSONArray("trackingNews");

                for(int i=0; i<trackingArray.length(); i++)
                {
                    TrackingNewsItem item = new TrackingNewsItem(trackingArray.getJSONObject(i).getString("userId"),trackingArray.getJSONObject(i).getString("userName"),trackingArray.getJSONObject(i).getString("feedType"),trackingArray.getJSONObject(i).getString("feedId"),trackingArray.getJSONObject(i).getString("createdOn"),trackingArray.getJSONObject(i).getString("activityDetail"),trackingArray.getJSONObject(i).getString("squawkStatus"),trackingArray.getJSONObject(i).getString("colorCode"),trackingArray.getJSONObject(i).getString("newsId"));

                    trackingNewsList.add(item);
                }

                trackingLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return trackingNewsList;
    }


    /**
     * Fills one row per "feeds" entry. Every list except createdDates reads a required key, so a
     * missing key ends the parse and the previous feedsResult is returned.
     */
    public FeedSearchResults parseFeeds(JSONObject parseObject)
    {
        try
        {
            if(parseObject.getString("status").equalsIgnoreCase("1"))
            {
                resetLists();

                JSONArray feedArray = parseObject.getJSONArray("feeds");

                for(int i=0; i<feedArray.length(); i++)
                {
                    userIds.add(feedArray.getJSONObject(i).getString("userId"));
                    userNames.add(feedArray.getJSONObject(i).getString("userName"));
                    feedTypes.add(feedArray.getJSONObject(i).getString("feedType"));
                    feedIds.add(feedArray.getJSONObject(i).getString("feedId"));
                    squawkStatuses.add(feedArray.getJSONObject(i).getString("squawkStatus"));
                    colorCodes.add(feedArray.getJSONObject(i).getString("colorCode"));

                    // feedUploadedon is optional; "" takes its place when it is absent, so
                    // createdDates stays as long as the other lists.
                    try
                    {
                        if(feedArray.getJSONObject(i).has("feedUploadedon"))
                        {
                            createdDates.add(feedArray.getJSONObject(i).getString("feedUploadedon"));
                        }
                        else
                        {
                            createdDates.add("");
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                feedsResult = new FeedSearchResults(userIds,userNames,feedTypes,feedIds,createdDates,squawkStatuses,colorCodes);

                trackingLoaded = true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return feedsResult;
    }
}
