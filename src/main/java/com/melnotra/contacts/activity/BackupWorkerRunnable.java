/*
 * Runs ContactSyncTask.restoreFromFile on a worker thread and passes its result string to a
 * BackupResultHandler, which dismisses the progress dialog and toasts the string.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.business.ContactSyncTask;

/**
 * Thread to run the restore from the SD card.
 * 
 */
class BackupWorkerRunnable implements Runnable {
  
  final BackupConfirmListener owner;

  private Handler handler;

  /**
   * Constructor
   * 
   * @param owner
   * @param progressDialog
   */
  BackupWorkerRunnable(BackupConfirmListener owner, final ProgressDialog progressDialog) {

    this.owner = owner;
    // The handler is created here, on the thread that builds this runnable, so it binds to that
    // thread's looper; run() itself executes on a plain Thread.
    this.handler = new BackupResultHandler(this, progressDialog);
  }

  @Override
  public void run() {
    ContactSyncTask contactSyncTask = new ContactSyncTask(this.owner.owner.activity);
    String resultString = contactSyncTask.restoreFromFile();
    Message msg = new Message();
    msg.obj = resultString;
    handler.sendMessage(msg);
  }

}
