/*
 * Runnable, started on its own thread by CoreService.onStart, that fetches a JSON array over HTTP
 * and stores the verCode of its first element as the int preference latest_version. It does
 * nothing when there is no active network or background data is disabled. Any failure is reported
 * and leaves the stored value unchanged.
 */
package com.melnotra.contacts.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.net.HttpUtil;
import com.melnotra.contacts.util.CrashReporter;

import org.json.JSONArray;
import org.json.JSONObject;

class VersionCheckTask implements Runnable
{
	final CoreService service;

	VersionCheckTask(CoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ConnectivityManager manager = (ConnectivityManager) MainApp.getAppContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork != null && manager.getBackgroundDataSetting()) {
			try {
				String jsonStr = HttpUtil.get("http://update.example/ver.json");
				JSONArray mArray = new JSONArray(jsonStr);
				// An empty array writes nothing.
				if (mArray.length() > 0) {
					JSONObject obj = mArray.getJSONObject(0);
					try {
						// verCode is read as a string and then parsed, so "42" stores 42. The
						// inner catch reports a missing or non-numeric value separately from fetch
						// errors.
						int verCode = Integer.parseInt(obj.getString("verCode"));
						SharedPreferences.Editor editor = MainApp.getPreferences().edit();
						editor.putInt("latest_version", verCode);
						editor.commit();
					}
					catch (Exception e) {
						CrashReporter.report(e);
					}
				}

			}
			catch (Exception e) {
				CrashReporter.report(e);

			}
		}
	}
}
