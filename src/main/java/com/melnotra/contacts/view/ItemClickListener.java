/*
 * Handles a tap on a contact row according to owner.mode. Mode 0 toggles the row's checkbox, and
 * mode 1 opens the contact's card and installs a long-press listener. Other modes do nothing of
 * their own. In every mode the tapped contact is then passed to contacterSelectedListener when one
 * is set.
 */
package com.melnotra.contacts.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.model.ContactVO;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ContacterListView owner;

	ItemClickListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// Any pending message 9999 is dropped before the tap is handled.
		if (owner.dataHandler.hasMessages(9999)) {
			owner.dataHandler.removeMessages(9999);
		}
		switch (owner.mode) {
		case 0:
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			// setChecked fires the checkbox's change listener when the state changes.
			if (checkBox != null) checkBox.setChecked(!checkBox.isChecked());
			break;

		case 1:
			ContactVO selected = (ContactVO) owner.contactListView.getItemAtPosition(position);
			if (selected != null) {
				IntentHelper.openContactOrMyCard(owner.getContext(), selected.getDisplayName());
			}
			// A fresh ItemLongClickListener is installed on every tap in this mode.
			owner.contactListView.setOnItemLongClickListener(new ItemLongClickListener(owner));
			break;
		}
		if (owner.contacterSelectedListener != null) {
			ContactVO selected = (ContactVO) owner.contactListView.getItemAtPosition(position);
			if (selected != null) {
				owner.contacterSelectedListener.onContacterSelected(selected);
			}
		}
	}
}
