/*
 * Makes a span of a news item's text clickable so a tap opens that item's user profile. The
 * position comes from the TextView's tag and selects a TrackingNewsItem in the adapter's items.
 * Its user id and trimmed user name go into the bundle handed to openFragment.
 */
package com.android.picturesharing.adapters;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.picturesharing.Activity.OtherProfileFragment;
import com.android.picturesharing.model.TrackingNewsItem;

class UserNameSpan extends ClickableSpan {

    final TrackingListAdapter adapter;

    UserNameSpan(TrackingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View tv) {
        // Runs outside the try, so a missing or non-numeric tag is not caught here.
        int position = Integer.parseInt(tv.getTag().toString().trim());
        try {
            CharSequence s = ((TextView) tv).getText();
            int start = ((TextView) tv).getSelectionStart();
            int end = ((TextView) tv).getSelectionEnd();
            String link = s.subSequence(start, end).toString();
            OtherProfileFragment f = new OtherProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("UserId", ((TrackingNewsItem) adapter.items.get(position)).getUserId());
            bundle.putString("UserName", ((TrackingNewsItem) adapter.items.get(position)).getUserName().trim());
            adapter.openFragment(f, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, the default link colour and underline are both left off,
        // and the span draws like the surrounding text.
        ds.setUnderlineText(false);
    }
}
