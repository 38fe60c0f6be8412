/*
 * View references for one ContactPhoneAdapter row: the check box and the container that
 * bindViewHolder refills with contact sub-rows.
 */
package com.melnotra.contacts.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;

public final class PhoneHolder {
	final ContactPhoneAdapter owner;

	public LinearLayout container = null;

	public CheckBox checkBox = null;

	public PhoneHolder(ContactPhoneAdapter owner) {
		this.owner = owner;
	}
}
