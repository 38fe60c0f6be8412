/*
 * Turns the numeric status codes that DownloadThread posts through
 * SkinClickListener.sendHandlerMessage into changes on that listener's progress bar and button.
 * Code 0 sets the bar's maximum, 1 advances it, -1 hides it, re-enables the button and deletes the
 * partial file, and 2 confirms the saved file reads as a package before starting the installer.
 * The progress numbers are adapter fields written by the download thread.
 */
package com.melnotra.contacts.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.melnotra.contacts.util.FileHelper;

import java.io.File;

class DownloadHandler extends Handler {
	final SkinClickListener listener;

	DownloadHandler(SkinClickListener skinClickListener) {
		listener = skinClickListener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				// selectedPosition holds the content length and downloadingPosition the bytes
				// written, so a 40960-byte file starts at max 40960, progress 0.
				listener.progressBar.setMax(listener.adapter.selectedPosition);
				listener.progressBar.setProgress(listener.adapter.downloadingPosition);
				break;
			case -1:
				listener.progressBar.setVisibility(View.GONE);
				listener.button.setEnabled(true);
				Toast.makeText(listener.adapter.context, "文件下载错误，请检查网络重新下载。", Toast.LENGTH_SHORT).show();
				FileHelper fileHelper = new FileHelper();
				// Same path DownloadThread wrote: skinDir plus the file name cut from the URL.
				fileHelper.deleteFile(listener.adapter.skinDir + listener.adapter.downloadingPath);
				break;
			case 1:
				listener.progressBar.setProgress(listener.adapter.downloadingPosition);
				break;
			case 2:
				listener.progressBar.setVisibility(View.GONE);
				listener.button.setEnabled(true);
				File theFile = new File(listener.adapter.skinDir, listener.adapter.downloadingPath);
				if (theFile.exists()) {
					PackageManager pm = listener.adapter.context.getPackageManager();
					// Returns null when the file cannot be parsed as a package, so a corrupt
					// download is deleted instead of installed.
					PackageInfo info = pm.getPackageArchiveInfo(listener.adapter.skinDir + listener.adapter.downloadingPath,
							PackageManager.GET_ACTIVITIES);
					if (info != null) {
						Toast.makeText(listener.adapter.context, "文件下载完成", Toast.LENGTH_SHORT).show();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.fromFile(theFile), "application/vnd.android.package-archive");
						listener.adapter.context.startActivity(i);
						// Refreshes rows so the list reflects the new download.
						listener.adapter.notifyDataSetChanged();
					} else {
						new FileHelper().deleteFile(listener.adapter.skinDir + listener.adapter.downloadingPath);
						Toast.makeText(listener.adapter.context, "文件下载错误，请检查网络重新下载。", Toast.LENGTH_SHORT).show();
					}
				} else {
					// The file was never created, so there is nothing to delete.
					Toast.makeText(listener.adapter.context, "文件下载错误，请检查网络重新下载。", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
		super.handleMessage(msg);
	}
}
