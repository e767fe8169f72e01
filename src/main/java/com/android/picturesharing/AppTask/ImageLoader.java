/*
 * Fetches remote pictures with a shared in-memory cache: a hit is shown at once, a miss shows the
 * placeholder and is downloaded on AsyncTask's thread pool, then cached and set on the main
 * thread. download reads the whole body into memory, measures the picture, then decodes it with a
 * power-of-two sample size. Failed downloads are not cached, so the next call tries again.
 */
package com.android.picturesharing.AppTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.macktrack.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the image at a URL into an ImageView on a background thread. Callers tag the view with the
 * URL first; a recycled view whose tag has changed meanwhile is left alone.
 */
public class ImageLoader {
	// Shared by every loader. AppUtils.clearCache empties it, so a changed picture is fetched again.
	static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(100);
	/**
	 * Results go through this handler because an ImageView may only be touched on the main thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int placeholder;

	// kind "FEED" shows the default feed picture while loading; "USER" shows nothing.
	public ImageLoader(Context context, String kind) {
		// Any kind other than "FEED" gives 0, so the view shows no image while loading.
		placeholder = kind.equals("FEED") ? R.drawable.feed_default : 0;
	}

	/**
	 * size is the smallest side to keep when the picture is sampled down. The flag is false at
	 * every call and asks for nothing more.
	 */
	public void displayImage(final String url, final ImageView view, final int size, boolean flag) {
		// The cache counts entries, not bytes, so it holds at most 100 bitmaps whatever their
		// size.
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(placeholder);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url, size);
				if (bitmap == null) return;
				memoryCache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread: if the view was tagged with another URL
						// meanwhile, the bitmap stays cached but is not shown.
						if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Halves both sides while each half stays at least size. Returns null on any failure.
	 */
	private static Bitmap download(String url, int size) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamUtils.copyStream(in, out);
			in.close();
			connection.disconnect();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int w = options.outWidth, h = options.outHeight, scale = 1;
			// Example: 1600x1200 with size 300 halves to 800x600 and then 400x300, and stops
			// before 200x150, so scale is 4.
			while (w / 2 >= size && h / 2 >= size) { w /= 2; h /= 2; scale *= 2; }
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
