/*
 * Keeps PhoneListAdapter.checkedNumbers in step with checkbox changes, creating the list on first
 * use.
 */
package com.melnotra.contacts.adapter;

import android.widget.CompoundButton;

import java.util.ArrayList;

class PhoneListCheckListener implements CompoundButton.OnCheckedChangeListener {

	final PhoneListAdapter adapter;

	PhoneListCheckListener(PhoneListAdapter phoneListAdapter) {
		adapter = phoneListAdapter;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.checkedNumbers == null) {
			adapter.checkedNumbers = new ArrayList<String>();
		}
		// The number comes from the tag set in bindViewHolder. The contains checks keep one entry
		// per number, so rows sharing a number share one entry.
		String number = buttonView.getTag().toString();
		if (isChecked) {
			if (!adapter.checkedNumbers.contains(number))
				adapter.checkedNumbers.add(number);
		} else if (adapter.checkedNumbers.contains(number))
			adapter.checkedNumbers.remove(number);
	}
}
