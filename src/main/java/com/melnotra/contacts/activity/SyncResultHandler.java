package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler for show sync's result.
 * 
 */
class SyncResultHandler extends Handler {
  
  final SyncWorkerRunnable owner;

  private final ProgressDialog dialog;

  /**
   * Constructor
   * 
   * @param owner
   * @param dialog
   */
  SyncResultHandler(SyncWorkerRunnable owner, final ProgressDialog dialog) {

    this.owner = owner;
    this.dialog = dialog;
  }

  /**
   * Runs on the UI thread with the sync result string in msg.obj. The dialog is closed only while
   * the activity is not finishing, and the toast is shown regardless.
   */
  @Override
  public void handleMessage(final Message msg) {
    // Only dismiss the dialog while the activity is still alive.
    if (this.owner.owner.owner.activity != null
        && !this.owner.owner.owner.activity.isFinishing()) {
      dialog.dismiss();
    }
    Toast.makeText(this.owner.owner.owner.activity, msg.obj.toString(), Toast.LENGTH_LONG)
        .show();
  }
}
