/*
 * Sends one POST with either a JSON body or a URL-encoded form body and parses the whole reply as
 * a JSON object. Both public methods build a body string and a content type and hand them to post,
 * which does the connection work. Every exception is printed and turned into null, so callers must
 * check for null. This covers an error status (getInputStream throws for 4xx and 5xx), a reply
 * that is not a JSON object, and an encoding failure.
 */
package com.android.picturesharing.http;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs to the URL as given and returns the JSON object it answers, or null on any failure.
 */
public class JsonHttpClient {

	public JSONObject postJson(String url, JSONObject body) {
		return post(url, "application/json; charset=UTF-8", body.toString());
	}

	/** Sends the pairs as an application/x-www-form-urlencoded body. */
	public JSONObject postForm(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// The separator goes before every pair but the first. For pairs a=1 and b="x y"
				// the body is a=1&b=x+y, because URLEncoder turns spaces into plus signs.
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			return post(url, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private JSONObject post(String url, String contentType, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			connection.setRequestProperty("Accept", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies the reply in chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// disconnect runs after success and after failure, so the connection is always
			// released.
			if (connection != null) connection.disconnect();
		}
	}
}
