/*
 * Click handler for a call action in a popup. It dials the stored number through
 * IntentHelper.dialWithAutoIpPrefix, then dismisses the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class CallNumberClickListener implements View.OnClickListener {
	final DialerActivity activity;
	private final ActionPopup actionPanel;
	private final String number;

	CallNumberClickListener(DialerActivity activity, String number,
			ActionPopup callPopup) {
		this.activity = activity;
		this.number = number;
		this.actionPanel = callPopup;
	}

	@Override
	public void onClick(View v) {
		IntentHelper.dialWithAutoIpPrefix(activity, number);
		// The popup is dismissed after the dial intent is sent, so it does not stay open over the
		// call.
		actionPanel.dismiss();
	}

}
