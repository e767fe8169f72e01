/*
 * onStartCommand reads the extras, opens the file and hands the service to FeedUploadTask, which
 * uses splitFile, encodeChunk and deleteChunks through the shared fields. Chunk files sit in the
 * app's files folder, named by feed id and index, so baseFileName must be set before splitFile.
 * The listener is static, so only the latest upload's listener hears of the end.
 */
package com.android.picturesharing.AppTask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.tasks.DualFlagListener;
import com.macktrack.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Uploads one new post in the background. FeedUploadTask first sends the post's fields (feedIdType)
 * and gets its feed id, then sends the picture or video in base64 chunks (feedSendType), one
 * request each, in order. Each step ends the service with stopSelf.
 */
public class Uploader extends Service {
	static final String feedIdType = "ForId";
	static final String feedSendType = "ForSend";
	// Told (true, false) when an upload starts and (false, true) when the service ends.
	static DualFlagListener listener;

	/**
	 * 102400 bytes; example: a 256000-byte file splits into 102400, 102400 and 51200.
	 */
	final int chunkSize = 100 * 1024;
	JSONObject requestBody;
	String feedType;
	// The feed id; the chunks are sent under this name.
	String baseFileName;
	// The base64 text of the chunk being sent.
	String feedContent;
	int chunkIndex;
	int chunkCount;
	long offsetBytes;
	InputStream inputStream;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			feedType = intent.getStringExtra("feedType");
			// A feedJson that is not valid JSON throws, and the catch stops the service at once.
			requestBody = new JSONObject(intent.getStringExtra("feedJson"));
			// The file is opened at once, as the next capture clears the picture folder. A status
			// (type "2") has no file: its text is in the request body.
			if (!feedType.trim().equals("2")) {
				inputStream = new FileInputStream(intent.getStringExtra("feedContent"));
			}
			new FeedUploadTask(this, intent.getStringExtra("action")).execute();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listener != null) {
			listener.onComplete(false, true);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// Tells the user when there is no connection; the request then fails and ends the upload.
	void checkNetwork() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtil.showToast(this, R.string.text_internet_notavailable);
		}
	}

	private File chunkFile(int index) {
		return new File(getFilesDir(), "Chunk_" + baseFileName + "_" + index);
	}

	/**
	 * Writes the file into chunk files of chunkSize bytes (the last one may be shorter) and starts
	 * at the first chunk.
	 */
	void splitFile() throws Exception {
		// Resets chunkIndex and offsetBytes along with the count, so sending starts again at the
		// first chunk.
		byte[] buffer = new byte[chunkSize];
		chunkIndex = 0;
		chunkCount = 0;
		offsetBytes = 0;
		int length;
		while ((length = readChunk(buffer)) > 0) {
			FileOutputStream out = new FileOutputStream(chunkFile(chunkCount));
			out.write(buffer, 0, length);
			out.close();
			chunkCount++;
		}
	}

	// Fills the buffer as far as the file allows; returns the bytes read.
	private int readChunk(byte[] buffer) throws Exception {
		int total = 0, read;
		// A single read may return fewer bytes than asked, so this loops until the buffer is full
		// or the stream ends; returning 0 ends the split.
		while (total < buffer.length && (read = inputStream.read(buffer, total, buffer.length - total)) > 0) {
			total += read;
		}
		return total;
	}

	void encodeChunk(int index) {
		MediaLoader loader = new MediaLoader(this);
		// Each call reads and encodes only one chunk, so at most about 100 KB of file bytes is
		// held in memory at a time.
		feedContent = loader.encodeBase64(loader.readFileBytes(chunkFile(index)));
	}

	void deleteChunks() {
		// Relies on chunkCount still matching the last split; a new split resets it.
		for (int i = 0; i < chunkCount; i++) {
			chunkFile(i).delete();
		}
	}
}
