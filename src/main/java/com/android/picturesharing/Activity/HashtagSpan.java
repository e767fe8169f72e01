/*
 * A clickable span laid over each hashtag word of a caption. It draws the word without an
 * underline. On a tap it opens that hashtag's feed through the fragment, but only if the tapped
 * text contains '#'.
 */
package com.android.picturesharing.Activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

 class HashtagSpan extends ClickableSpan {

	final FeedDetailFragment feedDetail;

	HashtagSpan(FeedDetailFragment feedDetailFragment) {
		feedDetail = feedDetailFragment;
	}

	@Override
	public void updateDrawState(TextPaint ds) {// override updateDrawState
		ds.setUnderlineText(false); // set to false to remove underline
	}

	@Override
	public void onClick(View widget) {

		try {
			TextView tv = (TextView) widget;

			// The tapped word is taken from the text view's selected range.
			CharSequence subString = tv.getText().subSequence(
					tv.getSelectionStart(), tv.getSelectionEnd());
			String subStringSelected = subString.toString();
			if (subStringSelected.contains("#")) {
				feedDetail.openHashtagFeed(subStringSelected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
