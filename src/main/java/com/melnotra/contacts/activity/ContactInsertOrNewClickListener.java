/*
 * Opens the contact editor with an empty identifier and the "phone" extra from this activity's
 * intent, then finishes this activity. Unlike the list-row path, no contact identifier is given.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class ContactInsertOrNewClickListener implements View.OnClickListener {

	final ContactInsertOrNewActivity activity;

	ContactInsertOrNewClickListener(ContactInsertOrNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentHelper.editContact(this.activity, "", activity.getIntent().getStringExtra("phone"), "");
		activity.finish();
	}
}
