/*
 * Dialog confirm handler that reads the dialog's text field, trims it and dials the result through
 * IntentHelper. An empty or blank entry does nothing.
 */
package com.melnotra.contacts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class DialerNumberSaveListener implements DialogInterface.OnClickListener {

	final DialerActivity activity;
	private final EditText input;

	DialerNumberSaveListener(DialerActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		String value = input.getText().toString().trim();
		if (!CheckUtil.isEmpty(value)) {
			IntentHelper.dialNumber((Context) activity, value);
		}
	}
}
