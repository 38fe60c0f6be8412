/*
 * Handles the call button of the quick-contact popup built by QuickContactClickListener: a tap
 * hands the stored phone list to IntentHelper.callPhoneList and then dismisses the popup.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

import java.util.List;

class CallClickListener implements View.OnClickListener {

	private final Context context;
	private final List contacts;
	private final ActionPopup popup;
	final QuickContactClickListener outer;

	CallClickListener(QuickContactClickListener quickContactClickListener,
			Context context, List contacts, ActionPopup popup) {
		outer = quickContactClickListener;
		this.context = context;
		this.contacts = contacts;
		this.popup = popup;
	}

	public void onClick(View v) {
		// The list is the one QuickContactClickListener found for the contact, and this listener
		// is only created when that list is non-empty.
		IntentHelper.callPhoneList(this.context, this.contacts);
		popup.dismiss();
	}
}
