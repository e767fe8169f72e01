/*
 * Copies an input stream to an output stream in 1 KB blocks until end of stream, without closing
 * either one. A read or write error silently ends the copy.
 */
package com.android.picturesharing.AppTask;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	public static void copyStream(InputStream inputStream,
                                  OutputStream outputStream) {
		try {
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = inputStream.read(buffer,0,1024)) != -1) {
			outputStream.write(buffer, 0, count);
		}
		}catch (Exception e) { }
	}
}
