/*
 * Runs the Uploader's feed upload as a chain of background POSTs to the same uploadFeed endpoint.
 * A feedIdType task sends the uploader's own requestBody; its reply supplies the feed id, which
 * becomes baseFileName. Feed type "2" then stops the service; any other type splits the file and
 * starts the first chunk task. Each feedSendType task encodes one chunk, posts it, and on a parsed
 * reply advances chunkIndex and offsetBytes before starting the next task, so only one request is
 * in flight at a time. Failures delete the chunks and stop the service.
 */
package com.android.picturesharing.AppTask;

import android.os.AsyncTask;

import com.android.picturesharing.model.LabelValue;
import com.android.picturesharing.http.JsonHttpClient;
import com.android.picturesharing.parser.DetailResponseParser;

import org.json.JSONObject;

class FeedUploadTask extends AsyncTask<String, String, String> {
    final Uploader uploader;
    /**
     * Set on the background thread and read in onPostExecute. Null means no reply was obtained,
     * and that ends the upload.
     */
    JSONObject response = null;
    JSONObject requestBody = new JSONObject();
    String action;

    public FeedUploadTask(Uploader uploader, String action) {
        this.uploader = uploader; this.action = action;
    }

    @Override
    protected String doInBackground(String... args) {
        return postData(args);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        uploader.checkNetwork();
        try {
            // Only chunk tasks build their own body here. Id tasks send uploader.requestBody
            // instead.
            if (action.equals(Uploader.feedSendType)) {
                try {
                    //Encode and read the content of the current file chunk
                    uploader.feedContent = "";
                    if (uploader.chunkIndex < uploader.chunkCount) {
                        uploader.encodeChunk(uploader.chunkIndex);
                    }

                } catch (Exception e) { e.printStackTrace(); }

            //Params
                requestBody.put("feedId", Integer.parseInt(uploader.baseFileName));
                requestBody.put("feedContent", uploader.feedContent);
                // offsetBytes grows by chunkSize after each accepted chunk; with chunkSize 1000
                // and a start at 0, the third chunk sends "2000".
                requestBody.put("Offset", String.valueOf((int) uploader.offsetBytes));
                // Feed type "1" names the file .mp4; any other type names it .png.
                requestBody.put("fileName", uploader.baseFileName + (uploader.feedType.trim().equals("1") ? ".mp4" : ".png"));
                // Only the final chunk, such as index 4 of 5, sets IsUploadingEnd to "true".
                if (uploader.chunkIndex == uploader.chunkCount - 1.0) {
                    requestBody.put("IsUploadingEnd", "true");
                } else {
                    requestBody.put("IsUploadingEnd", "false");
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }


    /**
     * Posts synchronously on the worker thread and always returns null, so onPostExecute reads the
     * outcome from the response field.
     */
    protected String postData(String... args) {
        try {
            JsonHttpClient httpClient = new JsonHttpClient();
            if (action.equals(Uploader.feedIdType)) {
                response = httpClient.postJson("https://api.example/api/Values/uploadFeed", uploader.requestBody);
            } else {
                response = httpClient.postJson("https://api.example/api/Values/uploadFeed", requestBody);
            }
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    @Override
    protected void onPostExecute(String content) {
        super.onPostExecute(content);
        handleResponse(content);

    }

    protected void handleResponse(String content) {
        try {
            if (response != null) {
                if (action.equals(Uploader.feedIdType)) {
                    DetailResponseParser responseParser = new DetailResponseParser();
                    LabelValue value = responseParser.parseFeedItem(response);
                    // The parser signals success through a static flag. The flag is reset right
                    // after it is read, so the next reply starts from false.
                    if (DetailResponseParser.feedItemParsed) {
                        DetailResponseParser.feedItemParsed = false;
                        uploader.baseFileName = value.getLabel();
                        if (uploader.feedType.trim().equals("2")) {
                            uploader.stopSelf();
                        } else {
                            uploader.splitFile();
                            uploader.checkNetwork();
                            new FeedUploadTask(uploader, Uploader.feedSendType).execute();
                        }
                    } else {
                        uploader.stopSelf();
                    }
                } else {
                    DetailResponseParser responseParser = new DetailResponseParser();
                    responseParser.parseFeedItem(response);
                    if (DetailResponseParser.feedItemParsed) {
                        DetailResponseParser.feedItemParsed = false;
                        uploader.chunkIndex++;
                        uploader.offsetBytes = uploader.offsetBytes + uploader.chunkSize;
                        // Once the incremented index reaches chunkCount, the last chunk has been
                        // accepted. The chunk files are deleted, the source stream is closed and
                        // the service stops.
                        if (uploader.chunkIndex >= uploader.chunkCount) {
                            try { uploader.deleteChunks();} catch (Exception e) { e.printStackTrace(); }
                            uploader.inputStream.close();
                            uploader.stopSelf();
                        } else {
                            new FeedUploadTask(uploader, Uploader.feedSendType).execute();
                        }
                    } else {
                        try { uploader.deleteChunks();} catch (Exception e) { e.printStackTrace(); }
                        uploader.stopSelf();
                    }
                }
            } else {
                uploader.stopSelf();
            }
        } catch (Exception e) {
            // Any exception, including one from closing the stream, deletes the chunks and stops
            // the service.
            try { uploader.deleteChunks();} catch (Exception ex) { ex.printStackTrace(); }
            uploader.stopSelf(); e.printStackTrace();
        }
    }
}
