/*
 * Handles a pick from the group action dialog by matching the picked item's text against string
 * resources. Depending on the match it opens the phone picker with the selected group's phones,
 * starts a ringtone pick, opens the add or remove member screen with the group, or builds a rename
 * or delete dialog whose buttons go to GroupRenameConfirmListener, GroupRenameCancelListener and
 * GroupDeleteConfirmListener. Text matching no resource does nothing.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.StringUtil;

class GroupItemActionListener implements DialogInterface.OnClickListener {

  final ContacterGroupManagementActivity activity;

  GroupItemActionListener(ContacterGroupManagementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    try {

      // Local alias for the field, the same object; it is the activity passed to the intents and
      // to the rename and delete listeners.
      final ContacterGroupManagementActivity activity = this.activity;
      final ListView listView = ((AlertDialog) dialog).getListView();
      // A missing list or adapter, or an empty one, returns before getItem(which) could run.
      if (listView == null || listView.getAdapter() == null
          || listView.getAdapter().getCount() == 0) {
        return;
      }

      // Read once up front; the member, rename and delete branches use this GroupVO, while the
      // message branch looks phones up by getSelectedGroupId().
      final GroupVO group = this.activity.getSelectedGroup();
      // Branching on the item's display text means the dialog items must use these same string
      // resources for any action to fire.
      final String strCommand = listView.getAdapter().getItem(which)
          .toString();
      if (this.activity.getString(R.string.contacter_group_dialogmenu_groupmsg)
          .equals(strCommand)) {
        
        // bulk send message
        this.activity
            .showPhonePicker(ContactManager.getPhoneVOsByContact(this.activity.getSelectedGroupId()));
      } else if (this.activity.getString(R.string.contacter_group_dialogmenu_groupring).equals(
          strCommand)) {
        
        // group ringtone: the pick comes back to onActivityResult as request 0
        IntentHelper.pickRingtone(activity, null);
      } else if (this.activity.getString(R.string.contacter_group_dialogmenu_add_member).equals(
          strCommand)) {
        
        // add member
        this.activity.startActivity(new Intent(activity,
            ContacterGroupAddMemberActivity.class).putExtra(
            "groupId", group));
      } else if (this.activity.getString(R.string.contacter_group_dialogmenu_remove_member)
          .equals(strCommand)) {
        
        // remove member
        this.activity.startActivity(new Intent(activity,
            ContacterGroupRemoveMemberActivity.class).putExtra(
            "groupId", group));
      } else if (this.activity.getString(R.string.contacter_group_dialogmenu_modify).equals(
          strCommand)) {
        
        // rename
        final AlertDialog.Builder builder = new AlertDialog.Builder(
            activity);

        final LayoutInflater inflator = this.activity.getInflater();
        final View view = inflator.inflate(R.layout.contact_group_edit_alertdialog,
            null);
        final EditText input = (EditText) view.findViewById(R.id.group_edit_name);
        // The field starts with the current name and selects it all on focus, so typing replaces
        // it.
        input.setText(group.getName());
        input.setSelectAllOnFocus(true);
        builder.setView(view);
        builder.setTitle(R.string.contacter_group_dialog_modify);
        // The confirm listener receives the same GroupVO, which it renames in place.
        builder.setPositiveButton(R.string.ok,
            new GroupRenameConfirmListener(this, input, group, activity));
        builder.setNegativeButton(R.string.cancel,
            new GroupRenameCancelListener(this));
        builder.show();
      } else if (this.activity.getString(R.string.contacter_group_dialogmenu_delete).equals(
          strCommand)) {
        
        // delete group
        final AlertDialog.Builder builder = new AlertDialog.Builder(
            activity);
        final LayoutInflater inflator = this.activity.getInflater();
        final View view = inflator.inflate(R.layout.contact_group_delete_alertdialog, null);
        final TextView message = (TextView) view
            .findViewById(R.id.group_delete_message);
        // The layout's message text is a format pattern filled with the group's name.
        message.setText(StringUtil.format(message.getText().toString(),
            new Object[] { group.getName() }));
        builder.setView(view);
        builder.setTitle(R.string.common_hint);
        builder.setPositiveButton(R.string.ok,
            new GroupDeleteConfirmListener(this, activity, group));
        // Only OK gets a listener; Cancel has none and just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
      }
    } catch (final Exception e) {
      // Any exception from an action goes to CrashReporter instead of escaping the click.
      CrashReporter.report(e);
    }
  }

}
