package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler for show the task's result.
 * 
 */
class SyncDialogHandler extends Handler {

  /**
   * Handles the result message for a backup task. It must run on a thread with a looper, since a
   * Handler binds to its creating thread's looper.
   */
  final ContacterBackupTask owner;
  
  private final ProgressDialog dialog;

  /**
   * Constructor
   * 
   * @param owner the ContacterBackupTask object
   * @param dialog ProgressDialog object
   */
  SyncDialogHandler(ContacterBackupTask owner, final ProgressDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  /**
   * The dialog is dismissed only while the activity is alive, but the toast is shown either way.
   * msg.obj must be non-null because its text is used.
   */
  @Override
  public void handleMessage(final Message msg) {
    // Only dismiss the dialog while the activity is still alive.
    if (this.owner.listener.listener.activity != null
        && !this.owner.listener.listener.activity.isFinishing()) {
      dialog.dismiss();
    }
    Toast.makeText(this.owner.listener.listener.activity, msg.obj.toString(),
        Toast.LENGTH_LONG).show();
  }
}
