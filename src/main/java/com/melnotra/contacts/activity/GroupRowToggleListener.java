/*
 * Flips the check box with id cb_phone in the clicked row; a row without that box is ignored.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melnotra.contacts.R;

class GroupRowToggleListener implements AdapterView.OnItemClickListener {
  
  final ContacterGroupManagementActivity activity;

  GroupRowToggleListener(ContacterGroupManagementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View v,
      final int position, final long id) {
    final CheckBox box = (CheckBox) v
        .findViewById(R.id.cb_phone);
    // findViewById returns null when the row has no such view, hence the check.
    if (box != null) {
      box.setChecked(!box.isChecked());
    }
  }
  
}
