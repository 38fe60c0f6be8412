/*
 * Click handler that opens the SMS composer for the typed dialpad text, then clears the input.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class SmsTextClickListener implements View.OnClickListener {
	final DialerActivity activity;

	SmsTextClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is read before the input is cleared.
		IntentHelper.sendSms(activity,
				activity.numberInput.getText().toString(), "");
		activity.numberInput.getText().clear();
	}

}
