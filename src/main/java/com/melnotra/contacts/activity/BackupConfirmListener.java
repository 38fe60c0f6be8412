package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melnotra.contacts.R;

/**
 * Listener will be called when the backup dialog's OK button is pressed.
 * 
 */
class BackupConfirmListener implements DialogInterface.OnClickListener {
  
  final ContacterMenuClickListener owner;

  /**
   * Constructor
   * 
   * @param owner The ContacterMenuClickListener object
   */
  BackupConfirmListener(ContacterMenuClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Shows an indeterminate progress dialog, then runs the backup on a new thread so the click
    // returns at once. The worker's handler dismisses the dialog.
    final ProgressDialog progressDialog = ProgressDialog.show(this.owner.activity, this.owner.activity
        .getString(R.string.contacter_dialog_restore_from_sdcard_doing), this.owner.activity
        .getString(R.string.common_processing), true);
    new Thread(new BackupWorkerRunnable(this, progressDialog)).start();
  }

}
