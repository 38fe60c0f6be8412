/*
 * Updates the contact detail screen on the handler's thread: message 0 renders the loaded contact
 * and message 1 refreshes the phone count.
 */
package com.melnotra.contacts.activity;

import android.os.Handler;
import android.os.Message;

class DetailMessageHandler extends Handler {
	final ContactDetailActivity activity;
	DetailMessageHandler(ContactDetailActivity act) {
		activity = act;
	}
	
	/*
	 * handler类接收到消息后调用
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The contact may not be loaded yet, in which case nothing is rendered.
			if (activity.contact != null) {
				activity.renderContact(activity.contact);
			}
			break;
		case 1:
			activity. updatePhoneCount();
			break;
		}
	}
}
