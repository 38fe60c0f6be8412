package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.service.ObserverManager;

class GroupDeleteConfirmListener implements DialogInterface.OnClickListener {

  final GroupItemActionListener owner;

  /**
   * The activity used to show the result.
   */
  private final ContacterGroupManagementActivity activity;

  /**
   * User-defined group.
   */
  private final GroupVO group;

  GroupDeleteConfirmListener(GroupItemActionListener owner,
      final ContacterGroupManagementActivity activity,
      final GroupVO group) {
    this.owner = owner;
    this.activity = activity;
    this.group = group;
  }

  /**
   * Click "OK" button of deleting group dialog.
   */
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    int nResult = -1;
    try {
      ObserverManager.pauseObserver();
      // The delete uses the activity's currently selected group id, while the cache and list
      // removals below use the group given at construction.
      nResult = this.owner.activity.groupBusiness.deleteGroup(
          this.owner.activity.getSelectedGroupId());      
    } finally {
      ObserverManager.resumeObserver();
    }

    // check the result
    if (nResult > 0) {
      Toast.makeText(this.activity, R.string.contacter_group_hint_delete_success,
          Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this.activity, R.string.contacter_group_hint_delete_fail,
          Toast.LENGTH_LONG).show();
    }

    // remove the deleted group from the list and notify data changed
    if (nResult > 0) {
      ContactManager.getGroups().remove(group);
      // The group is removed from cache and list only when rows were deleted. The removal depends
      // on GroupVO equality.
      this.owner.activity.getGroupListAdapter().getItems().remove(group);
      this.owner.activity.getGroupListAdapter().notifyDataSetChanged();
    }
  }
  
}
