/*
 * On OK, renames the given group when the activity accepts the new name. The GroupVO is renamed in
 * place before updateGroup runs, and on failure the old name is put back, so the object keeps its
 * old name unless the update reports rows changed. The dialog stays marked not closeable when the
 * name is rejected.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.service.ObserverManager;

class GroupRenameConfirmListener implements DialogInterface.OnClickListener {
  
  final GroupItemActionListener owner;

  /**
   * The edit view that user to input new group name.
   */
  private final EditText input;

  /**
   * User-defined group.
   */
  private final GroupVO group;

  private final ContacterGroupManagementActivity activity;

  GroupRenameConfirmListener(GroupItemActionListener owner,
      final EditText input, final GroupVO group,
      ContacterGroupManagementActivity activity) {
    this.owner = owner;
    this.input = input;
    this.group = group;
    // GroupItemActionListener passes its own activity here, so this and owner.activity are the
    // same object.
    this.activity = activity;
  }

  /**
   * Click "OK" button of group renaming dialog, and check group name.
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    CommonDialogs.setDialogCloseable(dialog, false);

    final String newGroupName = this.input.getText().toString();
    // validate the new group name
    if (this.owner.activity.isGroupNameAvailable(newGroupName)) {
      int nResult = -1;
      // rename user-defined group
      final String oldGroupName = this.group.getName();
      this.group.setName(this.input.getText().toString());
      try {
        // Observer paused around the update and resumed in the finally even if updateGroup throws.
        ObserverManager.pauseObserver();
        nResult = this.owner.activity.groupBusiness.updateGroup(this.group);        
      } finally {
        ObserverManager.resumeObserver();
      }
      // check the result and notify data changed
      if (nResult > 0) {
        Toast.makeText(this.activity, R.string.contacter_group_hint_modify_success,
            Toast.LENGTH_SHORT).show();
      } else {
        this.group.setName(oldGroupName);
        Toast.makeText(this.activity, R.string.contacter_group_hint_modify_fail,
            Toast.LENGTH_LONG).show();
      }
      // The list is redrawn on success and failure alike, since the shared GroupVO may have been
      // renamed and then restored.
      this.owner.activity.getGroupListAdapter().notifyDataSetChanged();
      CommonDialogs.setDialogCloseable(dialog, true);
    }
  }
  
}
