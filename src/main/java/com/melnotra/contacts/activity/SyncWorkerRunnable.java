/*
 * Runs ContactSyncTask.backupToFile on a worker thread and sends its result string to a
 * SyncResultHandler, which dismisses the progress dialog and toasts the string.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.business.ContactSyncTask;

/**
 * Thread to run the sync job.
 * 
 * 
 */
class SyncWorkerRunnable implements Runnable {
  
  final SyncConfirmListener owner;

  private Handler handler;

  /**
   * Constructor
   * 
   * @param owner
   * @param progressDialog
   */
  SyncWorkerRunnable(SyncConfirmListener owner, final ProgressDialog progressDialog) {

    this.owner = owner;
    // Created in the constructor so the handler binds to the creating thread's looper, not to the
    // worker thread that runs run().
    this.handler = new SyncResultHandler(this, progressDialog);
  }

  @Override
  public void run() {
    ContactSyncTask contactSyncTask = new ContactSyncTask(this.owner.owner.activity);
    String resultString = contactSyncTask.backupToFile();
    Message msg = new Message();
    msg.obj = resultString;
    handler.sendMessage(msg);
  }

}
