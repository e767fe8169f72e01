/*
 * Switches the comment list between comments and tag suggestions as the message text changes,
 * working on static fields of ActivityComments. When the message no longer contains "@", the
 * comment adapter is restored and the id and value buffers are emptied. When the trimmed text ends
 * with "@", the tag adapter is shown.
 */
package com.android.picturesharing.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class MentionTextWatcher implements TextWatcher {

    final ActivityComments activity;

    MentionTextWatcher(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (!ActivityComments.messageInput.getText().toString().trim().contains("@")) {
                ActivityComments.commentList.setAdapter(ActivityComments.commentAdapter);
                ActivityComments.idBuffer.delete(0, ActivityComments.idBuffer.length());
                ActivityComments.valueBuffer.delete(0, ActivityComments.valueBuffer.length());
            }
            // With empty or all-space text, charAt(-1) throws and the catch absorbs it, so only
            // the first check takes effect.
            if ((s.toString().trim().charAt(s.toString().trim().length() - 1) + "").equals("@"))
                ActivityComments.commentList.setAdapter(activity.tagAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
