/*
 * On OK, turns the phone id list into a String[] and starts a BatchDeleteTask with the activity as
 * both owner and context.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class BatchDeleteConfirmListener implements DialogInterface.OnClickListener {
  
  final ContacterBatchDeleteActivity activity;

  private final ArrayList phones;

  BatchDeleteConfirmListener(ContacterBatchDeleteActivity activity, final ArrayList phones) {
    this.activity = activity;
    this.phones = phones;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int whichButton) {
    // toArray(new String[0]) returns a String[], so the cast holds for a list of strings.
    final String[] arr = (String[]) phones.toArray(new String[0]);
    new BatchDeleteTask(this.activity, activity).execute(arr);
  }

}
