/*
 * When its dialog button is pressed, this shows an indeterminate progress dialog, stores it in
 * CommonDialogs.progressDialog and starts SyncPartialRunnable on a new thread. That thread reports
 * back through CommonDialogs.handler.
 */
package com.melnotra.contacts.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

class SyncPartialClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final Context context;

	SyncPartialClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonDialogs.progressDialog = ProgressDialog.show(context, null,
				"\u8bf7\u7a0d\u540e...", true);

		new Thread(new SyncPartialRunnable(this)).start();
	}

}
