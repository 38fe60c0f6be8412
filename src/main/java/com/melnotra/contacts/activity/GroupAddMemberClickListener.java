package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import com.melnotra.contacts.util.StringUtil;

class GroupAddMemberClickListener implements View.OnClickListener {

  final ContacterGroupAddMemberActivity activity;

  GroupAddMemberClickListener(ContacterGroupAddMemberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Does nothing with no selection. Otherwise it asks for confirmation, with the selected count
    // and the quoted group name formatted into the message.
    if (activity.contacterList.hasSelection()) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(2131361804);
      builder.setMessage(StringUtil.format(
          activity.getString(2131361949), activity.contacterList.getSelectedIds()
              .size(), "\"" + activity.group.getName() + "\""));
      builder.setPositiveButton(2131361793,
          new GroupAddMemberConfirmListener(this));
      // A null listener makes the negative button just close the dialog.
      builder.setNegativeButton(2131361794, null);
      builder.show();
    }
  }
  
}
