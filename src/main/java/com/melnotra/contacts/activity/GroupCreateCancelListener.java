/*
 * On cancel, clears the name field and marks the dialog closeable again through CommonDialogs,
 * resetting the state GroupCreateConfirmListener sets to false at the start of its click.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melnotra.contacts.common.CommonDialogs;

class GroupCreateCancelListener implements DialogInterface.OnClickListener {
  
  final ContacterGroupManagementActivity activity;

  /**
   * The edit view that user to input new group name.
   */
  private final EditText input;

  GroupCreateCancelListener(ContacterGroupManagementActivity activity, final EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    this.input.setText("");
    CommonDialogs.setDialogCloseable(dialog, true);
  }
  
}
