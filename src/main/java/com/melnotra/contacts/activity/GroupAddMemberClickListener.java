/*
 * When contacts are selected, asks for confirmation before adding them to the activity's group; OK
 * goes to GroupAddMemberConfirmListener, and with no selection nothing is shown.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.StringUtil;

class GroupAddMemberClickListener implements View.OnClickListener {

  final ContacterGroupAddMemberActivity activity;

  GroupAddMemberClickListener(ContacterGroupAddMemberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    if (activity.contacterList.hasSelection()) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.common_hint);
      // The text is filled with the number of selected ids and the group name in double quotes,
      // e.g. 3 and "Family".
      builder.setMessage(StringUtil.format(
          activity.getString(R.string.contacter_confirm_batch_groupmember_add), activity.contacterList.getSelectedIds()
              .size(), "\"" + activity.group.getName() + "\""));
      builder.setPositiveButton(R.string.ok,
          new GroupAddMemberConfirmListener(this));
      builder.setNegativeButton(R.string.cancel, null);
      builder.show();
    }
  }
  
}
