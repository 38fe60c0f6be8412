/*
 * Marks missed calls as read in the background. It is chained after each LoadContactsTask result.
 */
package com.melnotra.contacts.activity;

import android.os.AsyncTask;
import android.provider.CallLog;

class RefreshCallLogTask extends AsyncTask<Integer, Void, Integer> {
	final LoadContactsTask task;

	RefreshCallLogTask(LoadContactsTask loadContactsTask) {
		task = loadContactsTask;
	}

	protected Integer refreshCallLog(Integer... params) {
		// The observer is detached during the write, so marking calls read does not start a new
		// reload through CallLogObserver.
		try {
			task.activity.getContentResolver().unregisterContentObserver(
					task.activity.callLogObserver);
			task.activity.dialBusiness.markMissedCallsRead();
			task.activity.getContentResolver().registerContentObserver(
					CallLog.Calls.CONTENT_URI, false,
					task.activity.callLogObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return refreshCallLog(params);
	}
}
