package com.melnotra.contacts.activity;

import android.view.View;

class GroupManagementRefreshClickListener implements View.OnClickListener {
  
  final ContacterGroupManagementActivity activity;

  GroupManagementRefreshClickListener(ContacterGroupManagementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Holds no state; the activity's showItemMenu does the work.
    this.activity.showItemMenu();
  }
  
}
