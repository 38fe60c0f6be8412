/*
 * Toggles the checkbox of a tapped row in the group picker list, so tapping anywhere on a row
 * checks or unchecks it.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melnotra.contacts.R;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupPickerClickListener owner;
	GroupItemClickListener(GroupPickerClickListener c) {
		owner=c;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.contacter_group_select_checkbox_id);
		// Rows without the checkbox are ignored.
		if (cb != null) {
			// The check state lives on the row's CheckBox and is flipped from its current value.
			cb.setChecked(!cb.isChecked());
		}
	}
}
