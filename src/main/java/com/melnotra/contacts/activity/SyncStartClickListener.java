/*
 * Pressing the button shows an indeterminate progress dialog and stores it in the static
 * SettingsSyncActivity.progressDialog, where SyncLogHandler can dismiss it. SyncRunnable then runs
 * on a new thread, so the sync does not block the main thread.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class SyncStartClickListener implements DialogInterface.OnClickListener
{
	SyncStartClickListener(SettingsSyncActivity activity)
	{
		this.activity = activity;
	}
	
	final SettingsSyncActivity activity;
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	// 开始同步
        SettingsSyncActivity.progressDialog = ProgressDialog.show(activity,
                null, "请稍后...", true);

        // The dialog is assigned before the thread starts, so it already exists when the result
        // message is handled.
        new Thread(new SyncRunnable(this)).start();
    }
}
