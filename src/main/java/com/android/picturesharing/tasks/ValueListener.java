package com.android.picturesharing.tasks;

import org.json.JSONObject;

/**
 * ValueLoadTask passes its trackerId as valueKey; navigate means a response arrived.
 */
public interface ValueListener {
	public void onComplete(JSONObject response, boolean navigate,
			String valueKey);
}
