/*
 * Runs one contact sync on a worker thread and posts its result as a what 1 message to the
 * activity's syncHandler. There, SyncLogHandler shows the result and closes the progress dialog.
 */
package com.melnotra.contacts.activity;

import android.os.Message;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.business.ContactSyncTask;

class SyncRunnable implements Runnable
{

	SyncRunnable(SyncStartClickListener listener)
	{
		this.listener = listener;
	}
	
	final SyncStartClickListener listener;
	
	@Override
	public void run() {
        ContactSyncTask syncTask = new ContactSyncTask( MainApp.getContextWrapper(), 1 );
        String result = syncTask.syncAndGetMessage();
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        // The text from syncAndGetMessage is sent as the message object; SyncLogHandler skips the
        // toast if it is null but still closes the dialog.
        listener.activity.syncHandler.sendMessage( message );
	}

}
