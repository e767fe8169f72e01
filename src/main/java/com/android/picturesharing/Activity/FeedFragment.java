/*
 * Shows a paged feed in a ListView, with each feed item spread across the same index of seventeen
 * parallel lists. requestFeeds sends a "getFeedList" request through ValueLoadTask.
 * FeedResponseHandler parses the reply and, based on the load mode passed along, calls setupFeeds
 * to replace the lists, appendFeeds to add the next page (triggered from FeedScrollListener), or
 * prependFeeds to add newer items (triggered after RemoveTopItemTask). firstFeedId and lastFeedId
 * hold the ids at both ends and serve as cursors for the next request. Every change to the lists
 * must keep them the same length, because one item is one index across all of them.
 */
package com.android.picturesharing.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.android.picturesharing.AppUtil.PrefsHelper;
import com.android.picturesharing.adapters.FeedAdapter;
import com.android.picturesharing.model.FeedList;
import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.DualFlagListener;
import com.android.picturesharing.tasks.ValueLoadTask;

public class FeedFragment extends Fragment implements View.OnClickListener {

    ListView feedList;

    /**
     * Parallel lists: index i of each one holds one field of the same feed item. setupFeeds swaps
     * these references for the parser's lists, so the adapter has to be rebuilt whenever that
     * happens.
     */
    ArrayList feedOwnerIds;
    ArrayList feedOwnerNames;
    ArrayList feedIds;
    ArrayList feedLikeCounts;
    ArrayList feedCommentCounts;
    ArrayList feedUploadTimes;
    ArrayList feedTypes;
    ArrayList feedLikedFlags;
    ArrayList feedCaptions;
    ArrayList feedSquawks;
    ArrayList feedColorCodes;
    ArrayList feedEmbeddedSongs;
    ArrayList feedAddToLocationFlags;
    ArrayList feedLatitudes;
    ArrayList feedLongitudes;
    ArrayList feedDownloadEmbeddedSongs;
    ArrayList feedLocationNames;

    /**
     * "0" in both means no feed item is known yet. In that state the first page is requested when
     * the list is shown, and "0" is what the first request sends.
     */
    String firstFeedId = "0";
    String lastFeedId = "0";

    /**
     * Static, so InsertPlaceholderTask and RemoveTopItemTask reach it through the class.
     * onCreateView and setupFeeds each replace it with a new instance.
     */
    public static FeedAdapter feedAdapter;
    /**
     * Static and assigned by setLoadingListener, so the latest FeedFragment to create its view
     * replaces any earlier FeedLoadingCallback.
     */
    public static DualFlagListener feedLoadingListener;
    /**
     * FeedResponseHandler creates a new parser for each response. feedData holds the last parsed
     * page, which the three merge methods read.
     */
    ApiResponseParser feedResponseParser = null;
    FeedList feedData = null;

    private RelativeLayout reloadLayout;
    private RelativeLayout directLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout noFeedLayout;

    /**
     * Guards load-more. It is set from the size of each page received and cleared by
     * FeedScrollListener just before it requests, so repeated scroll events send only one request
     * per page.
     */
    boolean hasMoreFeeds = false;

    /**
     * Load modes carried through ValueLoadTask and compared with equals in FeedResponseHandler.
     */
    static String LOAD_INITIAL = "INITIAL";
    static String LOAD_MORE = "LOADMORE";
    static String LOAD_REFRESH = "REFRESH";

    private int containerId;

    /**
     * With no arguments, getArguments returns null; the exception is caught and containerId stays
     * 0.
     */
    private void readContainerArgument() {
        try {
            Bundle b = getArguments();
            containerId = b.getInt("CONTAINER");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the adapter holds a player. It clears the static isMusicPlaying flag,
     * releases the player and redraws the rows so they reflect the stopped state.
     */
    private void releasePlayer() {
        if (feedAdapter.player != null) {
            try {
                FeedAdapter.isMusicPlaying = false;
                feedAdapter.player.release();
                feedAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void registerClickListeners(){
        try{
            directLayout.setOnClickListener(this);
            reloadLayout.setOnClickListener(this);
            logoutLayout.setOnClickListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    

    /**
     * Merge step for LOAD_MORE responses: the page is added after the current items, keeping the
     * server's order.
     */
    final void appendFeeds(){
        /*
         * Appends the parsed items of the API response to the lists and notifies the adapter.
         * Shows the no-feed layout if the lists are still empty.
         */ 
        try{
            // The loop bound comes from getUserIds; every other parsed list must hold at least as
            // many entries.
            for(int i=0;i<feedData.getUserIds().size();i++){
                feedOwnerIds.add(feedData.getUserIds().get(i));
                feedOwnerNames.add(feedData.getUserNames().get(i));
                feedIds.add(feedData.getFeedIds().get(i));
                feedLikeCounts.add(feedData.getLikeCounts().get(i));
                feedCommentCounts.add(feedData.getCommentCounts().get(i));
                feedUploadTimes.add(feedData.getUploadDates().get(i));
                feedTypes.add(feedData.getFeedTypes().get(i));
                feedLikedFlags.add(feedData.getLikedFlags().get(i));
                feedCaptions.add(feedData.getCaptions().get(i));
                feedSquawks.add(feedData.getSquawkStatuses().get(i));
                feedColorCodes.add(feedData.getColorCodes().get(i));
                feedEmbeddedSongs.add(feedData.getEmbeddedSongs().get(i));
                feedAddToLocationFlags.add(feedData.getAddToLocations().get(i));
                feedLatitudes.add(feedData.getLatitudes().get(i));
                feedLongitudes.add(feedData.getLongitudes().get(i));
                feedDownloadEmbeddedSongs.add(feedData.getDownloadSongs().get(i));
                feedLocationNames.add(feedData.getLocationNames().get(i));
            }

            // Both cursors are taken from the list ends. An empty page leaves them unchanged. If
            // feedIds is still empty, get(0) throws and the outer catch skips everything below,
            // including the adapter notify.
            firstFeedId = (String) feedIds.get(0);
            lastFeedId = (String) feedIds.get(feedIds.size()-1);

            feedAdapter.notifyDataSetChanged();

            try{
                // An empty page sets this to false, which stops FeedScrollListener from requesting
                // further pages; a non-empty page turns paging back on.
                hasMoreFeeds = feedData.getUserIds().size() > 0 ? true : false;
            }catch(Exception e){
                e.printStackTrace();
            }
            
            if(feedOwnerIds.size()==0){
                noFeedLayout.setVisibility(View.VISIBLE);
                feedList.setVisibility(View.GONE);
            }else{
                noFeedLayout.setVisibility(View.GONE);
                feedList.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Merge step for LOAD_REFRESH responses. It walks the page from last to first and inserts each
     * item at index 0, so the page keeps its order ahead of the old items: page [A,B] on [C]
     * becomes [B,C] and then [A,B,C].
     */
    final void prependFeeds(){
        try{
            if(feedData.getUserIds().size() !=0){
                for(int i = feedData.getUserIds().size() - 1;i>=0;i--){
                    feedOwnerIds.add(0,feedData.getUserIds().get(i));
                    feedOwnerNames.add(0,feedData.getUserNames().get(i));
                    feedIds.add(0,feedData.getFeedIds().get(i));
                    feedLikeCounts.add(0,feedData.getLikeCounts().get(i));
                    feedCommentCounts.add(0,feedData.getCommentCounts().get(i));
                    feedUploadTimes.add(0,feedData.getUploadDates().get(i));
                    feedTypes.add(0,feedData.getFeedTypes().get(i));
                    feedLikedFlags.add(0,feedData.getLikedFlags().get(i));
                    feedCaptions.add(0,feedData.getCaptions().get(i));
                    feedSquawks.add(0,feedData.getSquawkStatuses().get(i));
                    feedColorCodes.add(0,feedData.getColorCodes().get(i));
                    feedEmbeddedSongs.add(0,feedData.getEmbeddedSongs().get(i));
                    feedAddToLocationFlags.add(0,feedData.getAddToLocations().get(i));
                    feedLatitudes.add(0,feedData.getLatitudes().get(i));
                    feedLongitudes.add(0,feedData.getLongitudes().get(i));
                    feedDownloadEmbeddedSongs.add(0,feedData.getDownloadSongs().get(i));
                    feedLocationNames.add(0,feedData.getLocationNames().get(i));
                }

                // Only the first id changes in practice, since prepending leaves the old last item
                // at the end.
                firstFeedId = (String) feedIds.get(0);
                lastFeedId = (String) feedIds.get(feedIds.size()-1);

                feedAdapter.notifyDataSetChanged();

                // Scrolls to the top so the new items are in view; the top is also shown when the
                // page was empty.
                feedList.setSelection(0);
            }else{
                feedList.setSelection(0);
            }

            if(feedOwnerIds.size()==0){
                noFeedLayout.setVisibility(View.VISIBLE);
                feedList.setVisibility(View.GONE);
            }else{
                noFeedLayout.setVisibility(View.GONE);
                feedList.setVisibility(View.VISIBLE);
            }
        }catch(Exception ex){
            // Even after a failure, the list is returned to the top.
            feedList.setSelection(0);
            ex.printStackTrace();
        }
    }

    /**
     * Merge step for LOAD_INITIAL responses. It empties the current lists. When the page has
     * items, it takes the parser's list objects as its own and builds a new adapter over them,
     * because the old adapter still refers to the previous list objects.
     */
    final void setupFeeds(){
        try{

            // Emptied in place, so if the page turns out to be empty the current adapter sees
            // empty lists.
            clearLists();

            if(feedData.getUserIds().size() !=0){
                // Plain reference assignment: from here on, these fields are the same list objects
                // the parser returned.
                feedOwnerIds = feedData.getUserIds();
                feedOwnerNames = feedData.getUserNames();
                feedIds = feedData.getFeedIds();
                feedLikeCounts = feedData.getLikeCounts();
                feedCommentCounts = feedData.getCommentCounts();
                feedUploadTimes = feedData.getUploadDates();
                feedTypes = feedData.getFeedTypes();
                feedLikedFlags = feedData.getLikedFlags();
                feedCaptions = feedData.getCaptions();
                feedSquawks = feedData.getSquawkStatuses();
                feedColorCodes = feedData.getColorCodes();
                feedEmbeddedSongs = feedData.getEmbeddedSongs();
                feedAddToLocationFlags = feedData.getAddToLocations();
                feedLatitudes = feedData.getLatitudes();
                feedLongitudes = feedData.getLongitudes();
                feedDownloadEmbeddedSongs = feedData.getDownloadSongs();
                feedLocationNames = feedData.getLocationNames();

                firstFeedId = (String) feedIds.get(0);
                lastFeedId = (String) feedIds.get(feedIds.size()-1);

                feedAdapter = new FeedAdapter(getActivity(),
                                getActivity(), 
                                feedOwnerIds,
                                feedOwnerNames,
                                feedIds,
                                feedLikeCounts,        
                                feedUploadTimes,          
                                feedTypes,   
                                feedLikedFlags,
                                feedCaptions,         
                                feedSquawks, 
                                feedColorCodes,
                                feedEmbeddedSongs,           
                                feedAddToLocationFlags,              
                                feedLatitudes,               
                                feedLongitudes,
                                feedCommentCounts,
                                feedDownloadEmbeddedSongs,
                                feedLocationNames,
                                containerId);

                feedList.setAdapter(feedAdapter);

                feedList.setSelection(0);

                try{
                // This branch only runs for a non-empty page, so paging is turned on.
                hasMoreFeeds = feedData.getUserIds().size() > 0 ? true : false;
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else{
                // Resetting both cursors to "0" makes onResume request the first page again.
                firstFeedId = "0";
                lastFeedId = "0";
            }

            // When the page is empty, the lists were just cleared, so the no-feed panel is shown.
            if(feedOwnerIds.size()==0){
                noFeedLayout.setVisibility(View.VISIBLE);
                feedList.setVisibility(View.GONE);
            }else{
                noFeedLayout.setVisibility(View.GONE);
                feedList.setVisibility(View.VISIBLE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The listener both pins row headers and triggers load-more; it reads feedOwnerIds,
     * hasMoreFeeds and lastFeedId from this fragment.
     */
    private void setScrollListener(){
        try{
            feedList.setOnScrollListener(new FeedScrollListener(FeedFragment.this));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setLoadingListener(){
        try{
            feedLoadingListener = new FeedLoadingCallback(FeedFragment.this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts containerId into b under "CONTAINER" so the next fragment can replace the same
     * container. Adding to the back stack lets Back return here. b must not be null.
     */
    private void showFragment(Fragment fg,Bundle b){
        try {
            FragmentTransaction fgTrans = getActivity().getSupportFragmentManager().beginTransaction();
            b.putInt("CONTAINER",containerId);
            fg.setArguments(b);

            // In order: enter, exit, pop enter and pop exit animations, so going back slides the
            // other way.
            fgTrans.setCustomAnimations(com.macktrack.R.anim.trans_left_in,com.macktrack.R.anim.trans_left_out,
                    com.macktrack.R.anim.trans_right_in,com.macktrack.R.anim.trans_right_out);
            fgTrans.replace(containerId,fg);
            fgTrans.addToBackStack(null);
            fgTrans.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts with the feed list visible and the no-feed panel hidden. The merge methods switch
     * them once a response arrives.
     */
    private void bindViews(View v){
        try{
            feedList = (ListView)v.findViewById(com.macktrack.R.id.lvFeedList);

            directLayout = (RelativeLayout) v.findViewById(com.macktrack.R.id.rlDirect);
            reloadLayout = (RelativeLayout) v.findViewById(com.macktrack.R.id.rlReload);
            logoutLayout = (RelativeLayout) v.findViewById(com.macktrack.R.id.rlLogout);

            noFeedLayout = (RelativeLayout) v.findViewById(com.macktrack.R.id.rlNoFeed);

            TextView txtNoFeed = (TextView) v.findViewById(com.macktrack.R.id.txtNoFeed);
            txtNoFeed.setText(com.macktrack.R.string.text_feed_not_found);

            noFeedLayout.setVisibility(View.GONE);
            feedList.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /*
        Api Interaction
    */

        void requestFeeds(String loadMode, String isBefore, String feedId){
            try{
                
                // Asks for ten items per page. isBefore "1" with the last id asks for the page
                // after it (load more); "0" with the first id asks for newer items (refresh);
                // "0","0" gets the first page.
                JSONObject cParam = new JSONObject();

                // The signed-in user's id from PrefsHelper goes with every page request.
                String loginUserId = PrefsHelper.getSavedUserId(getActivity());

                cParam.put("loginUserId", loginUserId);
                cParam.put("pageSize", "10");
                cParam.put("isBefore", isBefore);
                cParam.put("feedId", feedId);
                
                // The response returns through FeedResponseHandler, which uses loadMode to decide
                // how to merge it.
                new ValueLoadTask(getActivity(),cParam,"getFeedList",loadMode,new FeedResponseHandler(this)).execute(new String[0]);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        //*-- Lists for storing the items for the listview --*//
            public void initLists(){
                // Creates new empty lists. This must run before the adapter is built in
                // onCreateView, because the adapter is given these exact list objects.
                try{
                    feedOwnerIds = new ArrayList();
                    feedOwnerNames = new ArrayList();
                    feedIds = new ArrayList();
                    feedLikeCounts = new ArrayList();
                    feedCommentCounts = new ArrayList();
                    feedUploadTimes = new ArrayList();
                    feedTypes = new ArrayList();
                    feedLikedFlags = new ArrayList();
                    feedCaptions = new ArrayList();
                    feedSquawks = new ArrayList();
                    feedColorCodes = new ArrayList();
                    feedEmbeddedSongs = new ArrayList();
                    feedAddToLocationFlags = new ArrayList();
                    feedLatitudes = new ArrayList();
                    feedLongitudes = new ArrayList();
                    feedDownloadEmbeddedSongs = new ArrayList();
                    feedLocationNames = new ArrayList();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            /**
             * Empties each list in place, so an adapter holding them sees the change. Notifying
             * the adapter is left to the caller.
             */
            public void clearLists(){
                try{
                    feedOwnerIds.clear();
                    feedOwnerNames.clear();
                    feedIds.clear();
                    feedLikeCounts.clear();
                    feedCommentCounts.clear();
                    feedUploadTimes.clear();
                    feedTypes.clear();
                    feedLikedFlags.clear();
                    feedCaptions.clear();
                    feedSquawks.clear();
                    feedColorCodes.clear();
                    feedEmbeddedSongs.clear();
                    feedAddToLocationFlags.clear();
                    feedLatitudes.clear();
                    feedLongitudes.clear();
                    feedDownloadEmbeddedSongs.clear();
                    feedLocationNames.clear();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        //*---------------------------------------------*//


    /*
        Control UI
        Adds or removes the placeholder item at the top of the lists on the UI thread.
     */

        public void addPlaceholderOnUi(){
            // Posted with runOnUiThread because the list and adapter must change on the UI thread.
            // When the fragment is detached, getActivity() is null and the catch drops the call.
            try{
                getActivity().runOnUiThread(new InsertPlaceholderTask(this));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        /**
         * RemoveTopItemTask also sends a refresh request after removing index 0.
         */
        public void removeTopItemOnUi(){
            try{
                getActivity().runOnUiThread(new RemoveTopItemTask(this));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    //*----------------------------------------------------*//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed but attachToRoot is false, so the fragment manager adds the view
        // itself.
        View v = inflater.inflate(com.macktrack.R.layout.activity_home, container, false);

        try{
            // Paging stays off until the first page has arrived.
            hasMoreFeeds = false;
            
            //Read the container id passed as argument
            readContainerArgument();
            bindViews(v);
            registerClickListeners();

            //Set the scroll listener that moves the item headers and loads more feeds
            setScrollListener();

            //Initialize the lists to store feed data; onResume, which follows, requests the feed data
            //from the server
            initLists();
            // With both cursors at "0", the following onResume requests the first page.
            firstFeedId = lastFeedId = "0";

            //Initialize the adapter
            feedAdapter = new FeedAdapter(getActivity(),
                                getActivity(), 
                                feedOwnerIds,
                                feedOwnerNames,
                                feedIds,
                                feedLikeCounts,        
                                feedUploadTimes,          
                                feedTypes,   
                                feedLikedFlags,
                                feedCaptions,         
                                feedSquawks, 
                                feedColorCodes,
                                feedEmbeddedSongs,           
                                feedAddToLocationFlags,              
                                feedLatitudes,               
                                feedLongitudes,
                                feedCommentCounts,
                                feedDownloadEmbeddedSongs,
                                feedLocationNames,
                                containerId);

            // The adapter starts over the empty lists; setupFeeds later replaces both the lists
            // and the adapter.
            feedList.setAdapter(feedAdapter);

            //Set the listener that adds or removes the top placeholder item
            setLoadingListener();   

        }catch(Exception e){
            e.printStackTrace();
        }

        return  v;
    }

    @Override
    public void onResume(){
        try{
            // Returns to the top. If no item id is known yet, the first page is asked for.
            feedList.setSelection(0);

            // Requests only when both cursors are "0", that is, before any item has arrived or
            // after an empty initial page. Otherwise the items already loaded stay.
            if(firstFeedId.trim().equals("0") && lastFeedId.trim().equals("0")){
                requestFeeds(LOAD_INITIAL, "0", "0");
            }
            
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            // Passes false to the adapter's active video callback here and true in onPause. If no
            // callback is set, the exception is caught.
            feedAdapter.activeVideoCallback.onComplete(false);
        }catch(Exception e){
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public void onPause(){
        // The player is released before the fragment pauses, so no audio keeps playing while the
        // screen is hidden.
        releasePlayer();
        try{
            feedAdapter.activeVideoCallback.onComplete(true);
        }catch(Exception e){
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onClick(View v){
        try{
            // Reload starts over with the first page; setupFeeds then replaces whatever is in the
            // lists.
            if(v.equals(reloadLayout)){
                requestFeeds(LOAD_INITIAL, "0", "0");
            }else if(v.equals(directLayout)){
                // Opens DirectFeedFragment in the same container through showFragment.
                showFragment(new DirectFeedFragment(),new Bundle());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(){
        // Releases the player again on destroy, covering a player started after the last pause.
        releasePlayer();
        super.onDestroy();
    }

}
