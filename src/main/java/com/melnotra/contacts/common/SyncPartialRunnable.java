/*
 * On a worker thread, runs a ContactSyncTask built with 1 and sends its result string to
 * CommonDialogs.handler as message what 0. This is the same message shape the full sync uses, so
 * one handler case serves both syncs.
 */
package com.melnotra.contacts.common;

import android.os.Message;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactSyncTask;

class SyncPartialRunnable implements Runnable {
	final  SyncPartialClickListener  owner;
	SyncPartialRunnable(SyncPartialClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		String message = new ContactSyncTask(MainApp.getContextWrapper(),
				1).syncAndGetMessage();
		Message msg = new Message();
		msg.what = 0;
		msg.obj = message;
		CommonDialogs.handler.sendMessage(msg);
	}
}
