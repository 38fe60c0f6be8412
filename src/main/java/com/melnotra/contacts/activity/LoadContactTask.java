/*
 * Runs contact-detail loading steps in the background and reports each step to
 * activity.callbackHandler with an empty message. The integer passed to execute chooses the step,
 * and the message code equals that step.
 */
package com.melnotra.contacts.activity;

import android.os.AsyncTask;

import com.melnotra.contacts.business.CallLogBusiness;
import com.melnotra.contacts.util.CheckUtil;

class LoadContactTask extends AsyncTask {
	final ContactDetailActivity activity;
	LoadContactTask(ContactDetailActivity act) {
		activity = act;
	}
	
	protected Integer runTask(Integer... params) {
		switch (params[0]) {
		case 0:
			activity.callbackHandler.sendEmptyMessage(0);
			break;
		// Calls are looked up by rawContactId when there is one, otherwise by phoneNumber. Message
		// 1 is sent even if neither is set, leaving phones as it was.
		case 1:
			if (!CheckUtil.isEmpty(activity.rawContactId)) {
				activity.phones = new CallLogBusiness().getContactCalls(activity.rawContactId);
			} else if (!CheckUtil.isEmpty(activity.phoneNumber)) {
				activity.phones = new CallLogBusiness().getCallsMatchingNumber(activity.phoneNumber);
			}
			activity.callbackHandler.sendEmptyMessage(1);
			break;
		}
		return 0;

	}
	@Override
	protected Object doInBackground(Object... params) {
		// Only the first parameter is read, and it must be an Integer or this cast throws.
		Integer intParam = (Integer) params[0];
		return runTask(intParam);
	}
}
