/*
 * Click handler that sends the typed dialpad text to IntentHelper.insertContact and then empties
 * the input field.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class ClearTextDialClickListener implements View.OnClickListener {
	final DialerActivity activity;

	ClearTextDialClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentHelper.insertContact(activity,
				activity.numberInput.getText().toString());
		// The input is cleared only after its text has been read and passed on.
		activity.numberInput.getText().clear();
	}

}
