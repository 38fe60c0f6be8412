/*
 * Loads call-log entries in the background using a mode code from 0 to 5, then applies them to the
 * dialer list on the main thread. Each mode calls dialBusiness and stores its boolean in the
 * static DialerActivity.sSwitchPending. Results land either in activity.allContacts or in the
 * task's own phones list. The result code 0, 1 or 2 picks how onPostExecute updates the adapter.
 * After every load, a RefreshCallLogTask is chained.
 */
package com.melnotra.contacts.activity;

import android.os.AsyncTask;
import android.provider.CallLog;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.adapter.CallLogAdapter;
import com.melnotra.contacts.model.PhoneVO;

import java.util.ArrayList;
import java.util.List;

public class LoadContactsTask extends
AsyncTask<Integer, Void, Integer> {
	final DialerActivity activity;
	/**
	 * phones is filled on the background thread and read in applyResult; AsyncTask makes those
	 * writes visible to the main thread.
	 */
	List<PhoneVO> phones = new ArrayList<PhoneVO>();

	public LoadContactsTask(DialerActivity dialerActivity) {
		activity = dialerActivity;
	}

	protected Integer loadInBackground(Integer... params) {

		// A mode outside 0 to 5 leaves -1, which matches no case in applyResult; only the chained
		// refresh runs.
		Integer result = -1;
		switch (params[0]) {
		case 0:
			DialerActivity.sSwitchPending = activity.dialBusiness.reloadCalls(activity.allContacts,
					activity.phoneCache);

			result = 0;
			break;
		case 1:
			DialerActivity.sSwitchPending=activity.dialBusiness.reloadCalls(phones, activity.phoneCache);
			result = 1;
			break;
		case 2:
			DialerActivity.sSwitchPending = activity.dialBusiness
			.loadCallsByType(phones, CallLog.Calls.INCOMING_TYPE);
			result = 1;
			break;
		case 3:
			DialerActivity.sSwitchPending = activity.dialBusiness
			.loadCallsByType(phones, CallLog.Calls.OUTGOING_TYPE);
			result = 1;
			break;
		case 4:
			DialerActivity.sSwitchPending = activity.dialBusiness
			.loadCallsByType(phones, CallLog.Calls.MISSED_TYPE);
			result = 1;
			break;
		case 5:

			// Unregistering the observer around the write keeps this task's own update from
			// reaching callLogObserver and starting another reload. The call-end flags are reset
			// after they are used.
			if (MainApp.callEnded) {
				activity.getContentResolver().unregisterContentObserver(
						activity.callLogObserver);
				activity.dialBusiness.updateLastCallDuration(MainApp.callDurationSeconds);
				activity.getContentResolver().registerContentObserver(
						CallLog.Calls.CONTENT_URI, false, activity.callLogObserver);
				MainApp.callEnded = false;
				MainApp.callDurationSeconds = 0;
			}

			DialerActivity.sSwitchPending = activity.dialBusiness.refreshCalls(activity.allContacts,
					activity.phoneCache, phones);

			// Mode 5 gets its own result code, so applyResult copies phones only when
			// sSwitchPending came back true.
			result = 2;
			break;
		}
		return result;
	}

	protected void applyResult(Integer result) {

		super.onPostExecute(result);

		switch (result) {
		case 0:
			// Mode 0 loaded straight into allContacts, so a fresh adapter is installed and
			// initialLoad ends.
			activity.allContactsAdapter = new CallLogAdapter(activity,
					activity.allContacts);
			activity.listView.setAdapter(activity.allContactsAdapter);
			activity.refreshHandler.sendEmptyMessage(0);
			activity.initialLoad=false;
			break;
		case 1:
			// Modes 1 to 4 are applied only while the input is empty, so a search showing in the
			// list is not overwritten.
			if (activity.isInputEmpty()) {
				activity.allContacts.clear();
				activity.allContacts.addAll(phones);
				if (activity.allContactsAdapter != null)
					activity.allContactsAdapter.notifyDataSetChanged();
				activity.refreshHandler.sendEmptyMessage(0);
			}
			break;
		case 2:
			if (activity.isInputEmpty()) {
				if (DialerActivity.sSwitchPending) {
					activity.allContacts.clear();
					activity.allContacts.addAll(phones);
				}
				if (activity.allContactsAdapter != null)
					activity.allContactsAdapter.notifyDataSetChanged();
				if (DialerActivity.sSwitchPending)
					activity.refreshHandler.sendEmptyMessage(0);
				activity.headerTextRes = R.string.speech_tip;
				activity.headerText.setText(activity.headerTextRes);
			}
			break;
		}

		// A refresh is chained after every result code, including -1.
		RefreshCallLogTask ref = new RefreshCallLogTask(this);
		ref.execute(0);
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		applyResult(result);
	}
}
