/*
 * Runs the SIM contact import on a background thread. It sends the result string, as the message's
 * obj, to a SyncDialogHandler built around the progress dialog.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.business.SimContactImporter;

class ContacterBackupTask implements Runnable {

	final ContacterBackupConfirmListener listener;
	
	ContacterBackupTask(ContacterBackupConfirmListener listener, ProgressDialog progress) {
		this.listener = listener;
		
		// Built in the constructor, so on the thread that creates the task, not on the worker
		// thread that later calls run.
		handler = new SyncDialogHandler(this, progress);
	}

	@Override
	public void run() {
		SimContactImporter importer = new SimContactImporter();
		String backupResult = importer.importSimContacts();

		Message msg = new Message();
		msg.obj = backupResult;
		
		handler.sendMessage(msg);
	}

	private Handler handler;
}
