/*
 * On a worker thread, runs a ContactSyncTask built with 4 and posts its result string to
 * CommonDialogs.handler as message what 0. The message is then handled on the handler's own
 * thread, not on this worker.
 */
package com.melnotra.contacts.common;

import android.os.Message;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactSyncTask;

class SyncFullRunnable implements Runnable {
	final SyncFullClickListener  owner;
	SyncFullRunnable(SyncFullClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		String message = new ContactSyncTask(MainApp.getContextWrapper(),
				4).syncAndGetMessage();
		Message msg = new Message();
		msg.what = 0;
		msg.obj = message;
		CommonDialogs.handler.sendMessage(msg);
	}
}
