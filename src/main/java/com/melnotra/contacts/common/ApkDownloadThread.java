/*
 * Downloads a file from the given URL on its own thread with an HTTP GET and writes it to
 * Contacts.apk in the external storage root, then hands over to AppUpdater.postInstall. A non-200
 * status or a missing entity dismisses AppUpdater's progress dialog and stops there. Protocol and
 * I/O errors are printed, and the connection manager is shut down on every path, including the
 * early return.
 */
package com.melnotra.contacts.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	private final String url;

	ApkDownloadThread(String url) {
		this.url = url;
	}
	
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		HttpResponse response;
		try {
			response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK
					|| response.getEntity() == null) {
				AppUpdater.progressDialog.dismiss();
				return;
			}

			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			try {
			if (is != null) {
				// FileOutputStream without append truncates any earlier Contacts.apk, so each run
				// replaces it.
				File file = new File(Environment.getExternalStorageDirectory(),
						"Contacts.apk");
				fileOutputStream = new FileOutputStream(file);

				byte[] buf = new byte[1024];
				int ch = -1;
				int count = 0;
				// Copies in 1024-byte chunks, writing only the ch bytes that read actually
				// returned.
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					count += ch;
				}
			}
			if (fileOutputStream != null) {
				fileOutputStream.flush();
			}
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} finally {
					if (is != null) {
						is.close();
					}
				}
			}
			// Reached once both streams are closed, including when getContent returned null and
			// nothing was written.
			AppUpdater.postInstall();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

	}
}
