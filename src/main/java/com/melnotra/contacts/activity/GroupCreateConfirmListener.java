/*
 * On OK, creates a group from the typed name when the activity accepts the name, stores it, and
 * refreshes the group list. The dialog is marked not closeable first and marked closeable again
 * only after an accepted name is processed, so a rejected name leaves that flag false and the text
 * in place.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.common.CommonDialogs;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.service.ObserverManager;
import com.melnotra.contacts.util.CheckUtil;

class GroupCreateConfirmListener implements DialogInterface.OnClickListener {
  
  final ContacterGroupManagementActivity activity;

  /**
   * The edit view that user to input new group name.
   */
  private final EditText input;

  GroupCreateConfirmListener(ContacterGroupManagementActivity activity, final EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    CommonDialogs.setDialogCloseable(dialog, false);
    final String newGroupName = this.input.getText().toString();
    // validate the group name
    if (activity.isGroupNameAvailable(newGroupName)) {
      final GroupVO group = new GroupVO();
      group.setName(newGroupName);
      
      // insert into database
      String groupId = "";
      try {
        // The insert runs with the contacts observer paused; the finally resumes it even if
        // insertGroup throws.
        ObserverManager.pauseObserver();
        groupId = this.activity.groupBusiness.insertGroup(group);        
      } finally {
        ObserverManager.resumeObserver();
      }

      // check the result and refresh list
      if (!CheckUtil.isEmpty(groupId)) {
        // A non-empty id marks success: the group gets the id and joins the ContactManager cache,
        // then the adapter items are replaced by GroupBusiness.getGroups(true) and redrawn.
        group.setId(groupId);
        ContactManager.getGroups().add(group);
        this.activity.getGroupListAdapter().getItems().clear();
        this.activity.getGroupListAdapter().getItems().addAll(
            GroupBusiness.getGroups(true));
        this.activity.getGroupListAdapter().notifyDataSetChanged();
      } else {
        // exceptional situations
        Toast.makeText(this.activity, R.string.contacter_group_hint_add_fail, Toast.LENGTH_LONG).show();
      }
      // The field is cleared and the dialog made closeable whether the insert succeeded or not.
      input.setText("");
      CommonDialogs.setDialogCloseable(dialog, true);
    }
  }
  
}
