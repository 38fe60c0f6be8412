/*
 * Starts an email to the value captured at construction, through IntentHelper.sendEmail.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class ContactFieldClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	ContactFieldClickListener(ContactDetailActivity act, String value) {
		activity = act;
		this.value=value;
	}
	@Override
	public void onClick(View view) {
		IntentHelper.sendEmail(activity, value);
	}
	private final String value;

}
