package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melnotra.contacts.R;

/**
 * Listener will be called when the sync dialog's OK button is pressed.
 * 
 */
class SyncConfirmListener implements DialogInterface.OnClickListener {
  
  final ContacterMenuClickListener owner;

  /**
   * Constructor
   * 
   * @param owner The ContacterMenuClickListener object
   */
  SyncConfirmListener(ContacterMenuClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // Shows an indeterminate progress dialog, then runs the sync on a new thread so the click
    // returns at once. The worker's handler dismisses the dialog.
    final ProgressDialog progressDialog = ProgressDialog.show(owner.activity, owner.activity
        .getString(R.string.contacter_dialog_backup_to_sdcard_doing), owner.activity
        .getString(R.string.common_processing), true);
    new Thread(new SyncWorkerRunnable(this, progressDialog)).start();
  }

}
