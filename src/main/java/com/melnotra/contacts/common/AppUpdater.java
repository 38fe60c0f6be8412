/*
 * Compares the stored latest version code with the installed one and asks the user whether to
 * update. On consent it shows a blocking progress dialog and starts the download thread.
 * postInstall moves the next step onto the main thread, and installApk hands the downloaded file
 * on external storage to an ACTION_VIEW intent with the package archive type.
 */
package com.melnotra.contacts.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.melnotra.contacts.MainApp;

import java.io.File;

/**
 * Offers a newer version, downloads Contacts.apk (ApkDownloadThread) and installs it
 * (UpdateCancelTask).
 */
public class AppUpdater {
	static final String APK_URL = "http://update.example/Contacts.apk";
	public static ProgressDialog progressDialog;

	/** latest_version is stored by VersionCheckTask. */
	public static Boolean isUpdateAvailable(Context context) {
		// A missing latest_version reads as 0, so no update is offered before a check has stored
		// one.
		return MainApp.getPreferences().getInt("latest_version", 0) > AppInfo
				.getVersionCode(context);
	}

	public static void onVersionInfoReceived(final Activity activity, int code,
			String name) {
		new AlertDialog.Builder(activity).setTitle("软件更新")
				.setMessage("发现新版本:" + name + ",是否更新?")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Indeterminate and not cancelable; kept in a static field so it outlives
						// this listener and other classes in the package can reach it.
						progressDialog = ProgressDialog.show(activity, "软件更新",
								"正在下载,请稍候...", true, false);
						new ApkDownloadThread(APK_URL).start();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Called on the download thread when the file is written. */
	static void postInstall() {
		new Handler(Looper.getMainLooper()).post(new UpdateCancelTask());
	}

	static void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "Contacts.apk")),
				"application/vnd.android.package-archive");
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainApp.getAppContext().startActivity(intent);
	}
}
