/*
 * Toggles the selection of all merge candidates. When some or none are selected, all adapter items
 * are selected and the button offers select-none. When all are selected, the selection is cleared
 * and the button offers select-all.
 */
package com.melnotra.contacts.activity;

import android.view.View;
import android.widget.Button;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

class MergeSelectAllListener implements View.OnClickListener {

	final ContacterMergeActivity activity;
	private final Button toggleButton;
	
	MergeSelectAllListener(ContacterMergeActivity activity, Button toggleButton) {
		this.activity = activity;
		this.toggleButton = toggleButton;
	}



	public void onClick(View v) {
		List<String> selectedItems = activity.getSelectedItems();
		List<String> allItems = activity.getMergeAdapter().getItems();
		
		// The selection counts as full by size alone, so 4 selected of 4 items clears it, while 3
		// of 4 selects all.
		if (CheckUtil.isEmpty(selectedItems)
				|| selectedItems.size() != allItems.size()) {
			toggleButton.setText(activity.getString(R.string.select_none));
			selectedItems.clear();
			selectedItems.addAll(allItems);
		} else {
			toggleButton.setText(activity.getString(R.string.select_all));
			selectedItems.clear();
		}

		activity.getMergeAdapter().notifyDataSetChanged();
	}

}
