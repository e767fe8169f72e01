/*
 * Starts a fresh search when the keyboard's search action is pressed and the text is not blank. It
 * hides the keyboard, warns if offline, and resets paging by setting lastFeedId to "0" and hasMore
 * to false. It then runs a SearchTask in initial-load mode with the current tab's settings.
 */
package com.android.picturesharing.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !fragment.searchEdit.getText().toString().trim().equals("")) {
            fragment.hideKeyboard();
            fragment.checkInternet();
            fragment.lastFeedId = "0";
            fragment.hasMore = false;
            new SearchTask(fragment, fragment.searchField, fragment.searchAction,
                    fragment.searchTypeValue, fragment.searchEdit.getText().toString().trim(), fragment.initialLoadType).execute(new String[0]);
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }
}
