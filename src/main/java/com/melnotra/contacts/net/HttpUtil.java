/*
 * Performs a blocking HTTP GET and returns the whole response body as text.
 */
package com.melnotra.contacts.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * GET一个完整地址，返回UTF-8文本；非200时抛出IOException
	 */
	public static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 30 seconds each for connecting and reading; a timeout surfaces as an IOException.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is buffered in full and decoded as UTF-8, whatever charset the response
			// declares.
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on every thrown exception.
			connection.disconnect();
		}
	}

}
