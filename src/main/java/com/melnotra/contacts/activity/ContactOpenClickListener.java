/*
 * Click handler that opens the contact for a lookup key if ContactManager knows it, or else an
 * edit form prefilled with the number.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class ContactOpenClickListener implements View.OnClickListener {
	final DialerActivity activity;
	private final ActionPopup actionPanel;
	private final String lookupKey;
	private final String number;

	ContactOpenClickListener(DialerActivity activity, String lookupKey,
			String number, ActionPopup actionPopup) {
		this.activity = activity;
		this.lookupKey = lookupKey;
		this.number = number;
		this.actionPanel = actionPopup;
	}

	@Override
	public void onClick(View v) {
		// The phone-number map is keyed by lookup key. A miss means the number has no saved
		// contact, so a new entry is offered with only the number filled in.
		if (ContactManager.getPhoneNumMap().containsKey(lookupKey)) {
			IntentHelper.openContactOrMyCard(activity,
					ContactManager.getPhoneNumMap().get(lookupKey)
					.getContactId());
		} else {
			IntentHelper.editContact(activity, "", number, "");
		}

		// The popup is dismissed on both branches.
		actionPanel.dismiss();
	}

}
