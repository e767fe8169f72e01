package com.android.picturesharing.tasks;

import org.json.JSONObject;

/**
 * ValueLoadTask passes back the load mode it was given; success means a response arrived.
 */
public interface ValueListener {
	public void onComplete(JSONObject response, boolean success,
			String loadMode);
}
