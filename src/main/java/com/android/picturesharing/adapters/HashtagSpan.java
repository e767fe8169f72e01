/*
 * A clickable hashtag span that draws without an underline. On a click it treats the TextView's
 * current selection as the tapped text and, if that text contains "#", asks the adapter to show
 * feeds for it.
 */
package com.android.picturesharing.adapters;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

class HashtagSpan extends ClickableSpan {
    
   HashtagSpan(FeedAdapter adapter) {
	   this.adapter=adapter;
    }
    
    final FeedAdapter adapter;

	@Override
    public void onClick(View v) {
        try {
            TextView tv = (TextView) v;
            // If there is no selection, getSelectionStart returns -1 and subSequence throws; the
            // error is caught and logged, and nothing opens.
            int start = tv.getSelectionStart();
            int end = tv.getSelectionEnd();
            String span = tv.getText().subSequence(start, end).toString();
            if (span.contains("#")) {
                adapter.showHashtagFeeds(span);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the link color but turns off the default underline.
        ds.setUnderlineText(false);
    }
}
