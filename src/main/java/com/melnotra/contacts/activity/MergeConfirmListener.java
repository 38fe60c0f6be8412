/*
 * On confirm, copies the selected names into an array and runs MergeContactsTask, passing the
 * merge activity as both its merge screen and its base activity.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import java.util.List;

class MergeConfirmListener implements DialogInterface.OnClickListener {

	private final List<String> selectedItems;
	final MergeClickListener parent;
	
	MergeConfirmListener(MergeClickListener parent, List<String> selectedItems) {
		this.parent = parent;
		this.selectedItems = selectedItems;
	}

	public void onClick(DialogInterface dialog, int which) {
		String[] names = new String[selectedItems.size()];
		selectedItems.toArray(names);
		new MergeContactsTask(parent.activity, parent.activity).execute(names);
	}

}
