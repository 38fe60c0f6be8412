/*
 * Dials the number chosen in a dialog built from buildPhoneLabels. It splits the chosen "label:
 * number" entry and passes the number part to dialWithAutoIpPrefix.
 */
package com.melnotra.contacts.common;

import android.content.Context;
import android.content.DialogInterface;

class PhoneChoiceListener implements DialogInterface.OnClickListener {
	private final CharSequence[] phones;
	private final Context context;

	PhoneChoiceListener(CharSequence[] phones, Context context) {
		this.phones = phones;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phone = phones[which].toString();
		String[] phoneNo = phone.split(": ");
		// An entry without ": " is ignored. "Home: 123" dials 123.
		if (phoneNo.length > 1) {
			IntentHelper.dialWithAutoIpPrefix(context, phoneNo[1]);
		}
	}
}
