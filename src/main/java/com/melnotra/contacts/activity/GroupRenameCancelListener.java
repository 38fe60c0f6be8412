/*
 * On cancel, marks the rename dialog closeable again through CommonDialogs, undoing the false that
 * GroupRenameConfirmListener sets when it starts.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class GroupRenameCancelListener implements DialogInterface.OnClickListener {
  
  final GroupItemActionListener owner;

  GroupRenameCancelListener(GroupItemActionListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    CommonDialogs.setDialogCloseable(dialog, true);
  }
  
}
