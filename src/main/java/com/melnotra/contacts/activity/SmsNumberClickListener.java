/*
 * Click handler that opens the SMS composer for the stored number with an empty body, then
 * dismisses the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class SmsNumberClickListener implements View.OnClickListener {
	final DialerActivity activity;
	private final ActionPopup actionPanel;
	private final String number;

	SmsNumberClickListener(DialerActivity activity, String number,
			ActionPopup smsPopup) {
		this.activity = activity;
		this.number = number;
		this.actionPanel = smsPopup;
	}

	@Override
	public void onClick(View v) {
		IntentHelper.sendSms(activity, number, "");
		actionPanel.dismiss();
	}

}
