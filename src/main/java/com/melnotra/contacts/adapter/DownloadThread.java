/*
 * Downloads one URL on a background thread into the adapter's skinDir and reports progress through
 * SkinClickListener.sendHandlerMessage. The saved file is named after the URL's last path segment.
 * The total length and running byte count go into fields on the shared adapter, which
 * DownloadHandler reads. skinDir must be set before start. Any exception ends in code -1, and a
 * finished read ends in 2 only when the byte count equals the reported length.
 */
package com.melnotra.contacts.adapter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.melnotra.contacts.util.CrashReporter;

import org.apache.http.client.ClientProtocolException;

class DownloadThread extends Thread {
	final SkinClickListener listener;
	private final String url;

	DownloadThread(SkinClickListener skinClickListener, String url) {
		listener = skinClickListener;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection httpUrlConnection = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// A URL ending in /skins/blue.apk gives blue.apk.
			listener.adapter.downloadingPath = url.substring(url.lastIndexOf("/") + 1);
			URL link = new URL(url);
			httpUrlConnection = (HttpURLConnection) link.openConnection();
			httpUrlConnection.connect();
			inputStream = httpUrlConnection.getInputStream();
			listener.adapter.selectedPosition = httpUrlConnection.getContentLength();
			// getContentLength gives -1 when unknown, and a non-positive length would leave the
			// bar without a maximum and break the final length check, so it aborts.
			if (listener.adapter.selectedPosition <= 0) {
				throw new Exception();
			}
			if (inputStream == null) {
				throw new Exception();
			} else {
				fileOutputStream = new FileOutputStream(listener.adapter.skinDir + listener.adapter.downloadingPath);
			}
			byte[] buffers = new byte[1024];
			listener.adapter.downloadingPosition = 0;
			int length = 0;
			listener.sendHandlerMessage(0);
			while ((length = inputStream.read(buffers)) != -1) {
				fileOutputStream.write(buffers, 0, length);
				listener.adapter.downloadingPosition += length;
				listener.sendHandlerMessage(1);
			}
			// A stream that ends early, such as 30000 of 40960 bytes, becomes -1 so the handler
			// deletes the partial file.
			if (listener.adapter.selectedPosition != listener.adapter.downloadingPosition) {
				listener.sendHandlerMessage(-1);
			} else {
				listener.sendHandlerMessage(2);
			}
		} catch (ClientProtocolException e) {
			listener.sendHandlerMessage(-1);
			CrashReporter.report(e);
		} catch (IOException e) {
			listener.sendHandlerMessage(-1);
			CrashReporter.report(e);
		} catch (Exception e) {
			listener.sendHandlerMessage(-1);
			CrashReporter.report(e);
		} finally {
			// Runs on success and failure alike, closing whatever was opened.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
			} catch (IOException e) {
				CrashReporter.report(e);
			}
		}
	}
}
