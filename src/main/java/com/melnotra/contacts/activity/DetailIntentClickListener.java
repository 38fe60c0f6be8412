/*
 * Opens the contact editor for the detail activity's rawContactId, read when the click happens.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class DetailIntentClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;
	DetailIntentClickListener(ContactDetailActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		IntentHelper.editContactById(activity, activity.rawContactId);
	}
}
