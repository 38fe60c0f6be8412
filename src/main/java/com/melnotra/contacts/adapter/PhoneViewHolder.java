/*
 * Holds the checkbox, name and number views of one PhoneListAdapter row, filled by initViewHolder
 * and kept as the view's tag.
 */
package com.melnotra.contacts.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class PhoneViewHolder {
	public CheckBox checkBox;
	public TextView nameView;
	public TextView numberView;

	public PhoneViewHolder(PhoneListAdapter phoneListAdapter) {
		adapter = phoneListAdapter;
	}

	final PhoneListAdapter adapter;
}
