package com.melnotra.contacts.common;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version of this package; the code is also the database version.
 */
public class AppInfo {
	private static PackageInfo getPackageInfo(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
	}

	/** Returns 1 when the package info cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (Exception e) {
			return 1;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
