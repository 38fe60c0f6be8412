/*
 * Keeps the owner's selectedIds in step with the list checkboxes and notifies the owner's action
 * listener after every change. Entries are keyed by the display name of the ContactVO stored in
 * the checkbox's tag.
 */
package com.melnotra.contacts.view;

import android.widget.CompoundButton;

import com.melnotra.contacts.model.ContactVO;

import java.util.ArrayList;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ContacterListView owner;

	public CheckedChangeListener(ContacterListView contacterListView) {
		this.owner = contacterListView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The list is created on the first change.
		if (owner.selectedIds == null) {
			owner.selectedIds = new ArrayList<String>();
		}
		ContactVO contact = (ContactVO) buttonView.getTag();
		if (isChecked){
			// The contains checks keep each name in the list at most once.
			if (!owner.selectedIds.contains(contact.getDisplayName())) {
				owner.selectedIds.add(contact.getDisplayName());
			}
		} else {
			if (owner.selectedIds.contains(contact.getDisplayName())) {
				owner.selectedIds.remove(contact.getDisplayName());
			}
		}
		if(owner.actionListener != null){
			owner.actionListener.onAction();
		}
	}
}
