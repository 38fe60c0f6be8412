/*
 * Sends the stored SMS body to the number chosen in a dialog built from buildPhoneLabels. It
 * splits the chosen "label: number" entry on ": ".
 */
package com.melnotra.contacts.common;

import android.content.Context;
import android.content.DialogInterface;

class SmsChoiceListener implements DialogInterface.OnClickListener {
	private final CharSequence[] phones;
	private final Context context;
	private final String sms;

	SmsChoiceListener(CharSequence[] phones, Context context, String sms) {
		this.phones = phones;
		this.context = context;
		this.sms = sms;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phone = phones[which].toString();
		String[] phoneNo = phone.split(": ");
		// An entry without ": " sends nothing. The body may be null when the caller gave no text.
		if (phoneNo.length > 1) {
			IntentHelper.sendSms(context, phoneNo[1], sms);
		}
	}
}
