package com.melnotra.contacts.activity;

import android.view.View;

/**
 * Click event for the delete button.
 * 
 * 
 */
class BatchDeleteClickListener implements View.OnClickListener {

  final ContacterBatchDeleteActivity activity;

  BatchDeleteClickListener(ContacterBatchDeleteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Holds no state; the activity's showDeleteConfirm does the work.
    this.activity.showDeleteConfirm();
  }

}
