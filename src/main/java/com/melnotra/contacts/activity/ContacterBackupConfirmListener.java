/*
 * On confirming the backup dialog, shows an indeterminate progress dialog and starts
 * ContacterBackupTask on a new thread. The import therefore runs off the thread handling the click
 * while the dialog stays up.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melnotra.contacts.R;

class ContacterBackupConfirmListener implements DialogInterface.OnClickListener {

	final ContacterMenuClickListener listener;
	
	ContacterBackupConfirmListener(ContacterMenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// backup progress dialog
		ProgressDialog backupProgress = ProgressDialog.show(this.listener.activity,
				this.listener.activity.getString(R.string.PLEASE_WAIT), this.listener.activity.getString(R.string.PROMPT_ALERT_DIALOG), true);
		// The progress dialog goes to the task, which hands it to its handler; nothing in this
		// listener dismisses it.
		new Thread(new ContacterBackupTask(ContacterBackupConfirmListener.this, backupProgress)).start();
	}
}
