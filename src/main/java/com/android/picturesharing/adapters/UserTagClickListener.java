/*
 * Adds the tapped user to the current compose target, unless that user id is already in the
 * selection. In "COMMENT" mode it appends the id and name to ActivityComments' comma-separated
 * buffers, appends the name and a space to the message box, and reattaches the comment adapter. In
 * any other mode it appends the id to ActivityDirectFeedDetail's selection and the bare name to
 * its comment box. All of these are static fields shared with those screens.
 */
package com.android.picturesharing.adapters;

import android.view.View;

import com.android.picturesharing.Activity.ActivityComments;
import com.android.picturesharing.Activity.ActivityDirectFeedDetail;

import java.util.HashMap;

class UserTagClickListener implements View.OnClickListener {
    final UserTagAdapter adapter;

    UserTagClickListener(UserTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The position comes from the header row's tag, which UserTagAdapter sets on every bind.
        int position = Integer.parseInt(view.getTag().toString());
        if (this.adapter.mode.trim().equals("COMMENT")) {
            try {
                // Whole-entry test on the joined text: "12" is added even when "112" is there.
                if (!("," + ActivityComments.idBuffer + ",").contains("," + ((String) ((HashMap) this.adapter.users.get(position)).get("userId")).trim() + ",")) {
                    // An empty buffer takes the id without a comma, so picking 5 and then 7 gives
                    // "5,7", never ",5,7".
                    if (ActivityComments.idBuffer.length() == 0) {
                        ActivityComments.idBuffer.append(((String) ((HashMap) this.adapter.users.get(position)).get("userId")).trim());
                        ActivityComments.valueBuffer.append(((String) ((HashMap) this.adapter.users.get(position)).get("userName")).trim());
                    } else {
                        ActivityComments.idBuffer.append(",").append(((String) ((HashMap) this.adapter.users.get(position)).get("userId")).trim());
                        ActivityComments.valueBuffer.append(",").append(((String) ((HashMap) this.adapter.users.get(position)).get("userName")).trim());
                    }
                    // The name goes into the visible text with a trailing space, while valueBuffer
                    // keeps the same names in the order of idBuffer.
                    ActivityComments.messageInput.append(((String) ((HashMap) this.adapter.users.get(position)).get("userName")).trim() + " ");
                    // Setting the adapter again makes the comment list rebind its rows.
                    ActivityComments.commentList.setAdapter(ActivityComments.commentAdapter);
                }
            } catch (Exception e) {
                // A failure, such as a row without one of the keys, is printed and leaves the
                // remaining steps undone.
                e.printStackTrace();
            }
        } else {
            try {
                // The same whole-entry check runs against the feed's selected ids, so an id
                // already chosen is not added a second time.
                if (!("," + ActivityDirectFeedDetail.selectedIds + ",").contains("," + ((String) ((HashMap) this.adapter.users.get(position)).get("userId")).trim() + ",")) {
                    if (ActivityDirectFeedDetail.selectedIds.length() == 0) {
                        ActivityDirectFeedDetail.selectedIds.append(((String) ((HashMap) this.adapter.users.get(position)).get("userId")).trim());
                    } else {
                        ActivityDirectFeedDetail.selectedIds.append(",").append(((String) ((HashMap) this.adapter.users.get(position)).get("userId")).trim());
                    }
                    // Unlike comment mode, no space follows the name here.
                    ActivityDirectFeedDetail.commentInput.append(((String) ((HashMap) this.adapter.users.get(position)).get("userName")).trim());
                    ActivityDirectFeedDetail.feedList.setAdapter(ActivityDirectFeedDetail.feedAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
