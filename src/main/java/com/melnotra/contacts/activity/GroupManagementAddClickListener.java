/*
 * Opens the activity's add-group dialog when the add button is clicked; it holds no state beyond
 * the activity.
 */
package com.melnotra.contacts.activity;

import android.view.View;

class GroupManagementAddClickListener implements View.OnClickListener {

  final ContacterGroupManagementActivity activity;
  
  GroupManagementAddClickListener(ContacterGroupManagementActivity activity) {
    this.activity = activity;
  }

  /**
   * New user-defined group.
   */
  @Override
  public void onClick(final View v) {
    activity.showAddGroupDialog();
  }
}
