/*
 * Two-tab screen that searches users by name or feed posts by caption. The chosen tab sets
 * searchField, searchAction and searchTypeValue. The editor and scroll listeners pass these into
 * SearchTask, which writes results back into this fragment's package-visible lists and calls
 * showFeedResults or appendFeedResults. Feed results page by lastFeedId: a new search resets it to
 * "0", each page stores its last feed id, and hasMore decides whether scrolling may request
 * another page.
 */
package com.android.picturesharing.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.adapters.TagSearchAdapter;
import com.android.picturesharing.model.FeedSearchResults;
import com.macktrack.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout usersTab, tagsTab, backLayout;
    EditText searchEdit;
    ListView usersList, tagsList;
    private ImageView clearButton;
    RelativeLayout noUsersLayout;
    String searchField, searchAction, searchTypeValue;
    int containerId;
    private TextView usersTabText, tagsTabText, noUsersText;
    /**
     * Replaced by SearchTask with the parsed user results; nothing shows them until that task
     * builds a UserSearchAdapter over them.
     */
    ArrayList userIds, userNames, userStatuses;
    /**
     * Parallel feed lists: index i in each one describes the same post, and TagSearchAdapter
     * receives them together, so they must stay the same length.
     */
    ArrayList feedUserIds, feedUserNames, feedTypes, feedIds, feedDates, feedSquawks, feedColorCodes;
    /**
     * Latest parsed feed page, set by SearchTask before it calls showFeedResults or
     * appendFeedResults.
     */
    FeedSearchResults feedResult = null;
    /**
     * True when the last feed page held entries; SearchScrollListener clears it before asking for
     * more, so one page is requested at a time.
     */
    boolean hasMore = false;
    /**
     * Mode tags compared by SearchTask: SEARCH_USER selects the user parser and any other value
     * the feed parser; INITIAL and LOADMORE choose whether a feed page replaces or extends the
     * list.
     */
    static String searchUserType = "SEARCH_USER", initialLoadType = "INITIAL", loadMoreType = "LOADMORE";
    private TagSearchAdapter feedAdapter;
    /**
     * Static, so this paging cursor is shared by every instance of the fragment; feed searches
     * send it as feedId.
     */
    static String lastFeedId;

    /**
     * The container id is handed on to both search adapters; without arguments the lookup throws,
     * the catch absorbs it and containerId stays 0.
     */
    private void readArguments() {
        try {
            Bundle bundle = getArguments();
            containerId = bundle.getInt("CONTAINER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lists start empty so the scroll check, clearLists and appendFeedResults have lists to
     * work on before any search returns.
     */
    private void initLists() {
        try {
            userIds = new ArrayList<String>();
            userNames = new ArrayList<String>();
            userStatuses = new ArrayList<String>();

            feedUserIds = new ArrayList<String>();
            feedUserNames = new ArrayList<String>();
            feedTypes = new ArrayList<String>();
            feedIds = new ArrayList<String>();
            feedDates = new ArrayList<String>();
            feedSquawks = new ArrayList<String>();
            feedColorCodes = new ArrayList<String>();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        try {
            backLayout.setOnClickListener(this);
            usersTab.setOnClickListener(this);
            tagsTab.setOnClickListener(this);
            clearButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEditorListener() {
        try {
            searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the window token of the currently focused view; if nothing has focus the call throws,
     * the catch absorbs it and the keyboard stays as it is.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow()
                    .getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the tab now selected so tapping it again does nothing. It shows the empty message
     * when the user list has no rows. It points the next search at searchUser with the userName
     * field.
     */
    private void showUsersTab() {
        try {
            usersTab.setBackgroundResource(R.drawable.search_user_left_blue);
            tagsTab.setBackgroundResource(0);
            usersTabText.setTextColor(getActivity()
                    .getResources().getColor(R.color.color_white));
            tagsTabText.setTextColor(getActivity()
                    .getResources().getColor(R.color.color_blue));
            usersList.setVisibility(View.VISIBLE);
            tagsList.setVisibility(View.GONE);
            tagsTab.setEnabled(true);
            usersTab.setEnabled(false);
            noUsersText.setText(R.string.text_no_users_available);
            if (usersList.getCount() == 0) {
                noUsersLayout.setVisibility(View.VISIBLE);
            } else {
                noUsersLayout.setVisibility(View.GONE);
            }
            searchField = "userName";
            searchAction = "searchUser";
            searchTypeValue = searchUserType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showUsersTab for caption search through searchHashTag; for this mode
     * SearchTask sends the query under feedCaption itself rather than under searchField.
     */
    private void showTagsTab() {
        try {
            usersTab.setBackgroundResource(0);
            tagsTab.setBackgroundResource(R.drawable.search_user_right_blue);
            usersTabText.setTextColor(getActivity()
                    .getResources().getColor(R.color.color_blue));
            tagsTabText.setTextColor(getActivity()
                    .getResources().getColor(R.color.color_white));
            usersList.setVisibility(View.GONE);
            tagsList.setVisibility(View.VISIBLE);
            tagsTab.setEnabled(false);
            usersTab.setEnabled(true);
            noUsersText.setText(R.string.text_feed_not_found);
            if (tagsList.getCount() == 0) {
                noUsersLayout.setVisibility(View.VISIBLE);
            } else {
                noUsersLayout.setVisibility(View.GONE);
            }
            searchField = "feedCaption";
            searchAction = "searchHashTag";
            searchTypeValue = "SEARCH_TAG";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only shows a toast; callers go on to start their request whatever the result.
     */
    final void checkInternet() {
        try {
            if (!NetworkUtil.isConnected(getActivity())) {
                MessageUtil.showToast(getActivity(), R.string.text_internet_notavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearLists() {
        try {
            feedUserIds.clear();
            feedUserNames.clear();
            feedIds.clear();
            feedTypes.clear();
            feedSquawks.clear();
            feedColorCodes.clear();
            feedDates.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a first page of feed results in place of the old ones. Afterwards the list fields hold
     * the parsed lists from feedResult themselves. lastFeedId becomes the last feed id: for
     * example, a page with ids 12, 9, 7 stores "7", and the next load-more request sends feedId 7.
     */
    final void showFeedResults() {
        try {

            clearLists();

            // A null or empty page shows the no-results message; an adapter is still built over
            // the emptied lists so old rows disappear.
            if (feedResult.getFeedIds() != null && feedResult.getFeedIds().size() != 0) {

                feedUserIds = feedResult.getUserIds();
                feedUserNames = feedResult.getUserNames();
                feedIds = feedResult.getFeedIds();
                feedTypes = feedResult.getFeedTypes();
                feedSquawks = feedResult.getSquawkStatuses();
                feedColorCodes = feedResult.getColorCodes();
                feedDates = feedResult.getCreatedDates();
                if (feedIds.size() > 0)
                    lastFeedId = (String) feedIds.get(feedIds.size() - 1);
                else
                    lastFeedId = (String) feedIds.get(0);

                noUsersLayout.setVisibility(View.GONE);
                tagsList.setVisibility(View.VISIBLE);

            } else {
                noUsersLayout.setVisibility(View.VISIBLE);
                tagsList.setVisibility(View.GONE);
            }

            feedAdapter = new TagSearchAdapter(getActivity(), getActivity(), feedUserIds, feedUserNames,
                    feedTypes, feedIds, feedDates, feedSquawks, feedColorCodes, containerId);
            tagsList.setAdapter(feedAdapter);

            try {
                // Any entries on this page allow another page to be requested; an empty page stops
                // paging.
                hasMore = feedResult.getUserIds().size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a load-more page to the end of the parallel lists, index by index, using the size of
     * getUserIds as the count. It then moves lastFeedId forward and refreshes the existing
     * adapter. For example, 3 shown rows plus a page of 2 gives 5 rows, and lastFeedId becomes the
     * fifth id.
     */
    final void appendFeedResults() {
        try {

            if (feedResult.getFeedIds() != null && feedResult.getFeedIds().size() != 0) {

                for (int i = 0; i < feedResult.getUserIds().size(); i++) {
                    feedUserIds.add(feedResult.getUserIds().get(i));
                    feedUserNames.add(feedResult.getUserNames().get(i));
                    feedIds.add(feedResult.getFeedIds().get(i));
                    feedTypes.add(feedResult.getFeedTypes().get(i));
                    feedSquawks.add(feedResult.getSquawkStatuses().get(i));
                    feedColorCodes.add(feedResult.getColorCodes().get(i));
                    feedDates.add(feedResult.getCreatedDates().get(i));
                }

                if (feedIds.size() > 0)
                    lastFeedId = (String) feedIds.get(feedIds.size() - 1);

                feedAdapter.notifyDataSetChanged();

            }

            try {
                // An empty page sets hasMore to false, so scrolling requests nothing more until
                // the next first page sets it again.
                hasMore = feedResult.getUserIds().size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScrollListener() {
        try {
            tagsList.setOnScrollListener(new SearchScrollListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view field used elsewhere in the fragment is looked up here, so this must run before
     * any method that reads them.
     */
    private void bindViews(View view) {
        try {
            usersList = (ListView) view.findViewById(R.id.lvUsers);
            tagsList = (ListView) view.findViewById(R.id.lvTags);
            usersTab = (RelativeLayout) view.findViewById(R.id.rlUsers);
            tagsTab = (RelativeLayout) view.findViewById(R.id.rlTags);
            backLayout = (RelativeLayout) view.findViewById(R.id.rlBack);
            searchEdit = (EditText) view.findViewById(R.id.edtSearch);
            noUsersLayout = (RelativeLayout) view.findViewById(R.id.rlNoUsers);
            noUsersText = (TextView) view.findViewById(R.id.txtNoUsers);
            clearButton = (ImageView) view.findViewById(R.id.imgCleareEdit);
            usersTabText = (TextView) view.findViewById(R.id.textUsers);
            tagsTabText = (TextView) view.findViewById(R.id.textTags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: views are bound before listeners are attached, and lists exist before the
     * scroll listener can read them. showUsersTab makes user search the default mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_users_hashtag, container, false);
        try {

            readArguments();

            bindViews(view);

            setClickListeners();

            initLists();

            showUsersTab();

            setEditorListener();

            setScrollListener();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Clicks are routed by comparing the view with each stored control; back hides the keyboard
     * before popping this fragment off the back stack.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.equals(usersTab)) {
                showUsersTab();
            } else if (v.equals(tagsTab)) {
                showTagsTab();
            } else if (v.equals(clearButton)) {
                searchEdit.setText("");
            } else if (v.equals(backLayout)) {
                hideKeyboard();
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
