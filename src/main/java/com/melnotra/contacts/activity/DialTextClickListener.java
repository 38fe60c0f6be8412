/*
 * Click handler that opens IntentHelper.editContact with the typed number and blank other fields,
 * then clears the dialpad input.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class DialTextClickListener implements View.OnClickListener {
	final DialerActivity activity;

	DialTextClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is read before the clear below, which would otherwise pass an empty number.
		IntentHelper.editContact(activity, "", activity.numberInput
				.getText().toString(), "");
		activity.numberInput.getText().clear();
	}

}
