/*
 * On OK, reads the selected ids at that moment into a String[] and starts a GroupAddMemberTask
 * with the activity as both owner and context.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class GroupAddMemberConfirmListener implements DialogInterface.OnClickListener {
  
  final GroupAddMemberClickListener owner;

  GroupAddMemberConfirmListener(GroupAddMemberClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog,
      final int whichButton) {
    final String[] arr = owner.activity.contacterList.getSelectedIds()
        .toArray(new String[0]);
    new GroupAddMemberTask(owner.activity, owner.activity)
        .execute(arr);
  }
  
}
