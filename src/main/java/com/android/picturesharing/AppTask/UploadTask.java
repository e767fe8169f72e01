/*
 * Packs a new post into an Intent for the Uploader service and starts it, telling the listener
 * first.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.content.Intent;

import com.android.picturesharing.tasks.DualFlagListener;

/**
 * Starts the upload of a new post: the listener shows its placeholder, and the Uploader service
 * sends the post. feedContent is the picture or video path, or the text of a status (type "2").
 */
public class UploadTask {
	private final Context context;
	private final Intent intent;
	private final DualFlagListener listener;

	public UploadTask(Context context, String feedType, String feedContent, String feedJson, String action,
			DualFlagListener listener) {
		this.context = context;
		this.listener = listener;
		intent = new Intent(context, Uploader.class).putExtra("feedType", feedType)
				.putExtra("feedContent", feedContent).putExtra("feedJson", feedJson).putExtra("action", action);
	}

	public void execute() {
		// Stored in a static field before the service starts so its onDestroy can reach it; a
		// later UploadTask replaces it.
		Uploader.listener = listener;
		if (listener != null) {
			// Called synchronously here, before the service has run at all.
			listener.onComplete(true, false);
		}
		context.startService(intent);
	}
}
