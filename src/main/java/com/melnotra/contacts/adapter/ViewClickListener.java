/*
 * Handles the view button of the quick-contact popup: a tap asks IntentHelper.openContactOrMyCard
 * to open the contact for the stored key, then dismisses the popup.
 */
package com.melnotra.contacts.adapter;

import android.content.Context;
import android.view.View;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class ViewClickListener implements View.OnClickListener {

	private final Context context;
	private final String number;
	private final ActionPopup popup;
	final QuickContactClickListener outer;

	ViewClickListener(QuickContactClickListener quickContactClickListener,
			Context context, String number, ActionPopup popup) {
		outer = quickContactClickListener;
		this.context = context;
		this.number = number;
		this.popup = popup;
	}

	public void onClick(View v) {
		// The stored number is the lookup key taken from the avatar's tag.
		IntentHelper.openContactOrMyCard(this.context, this.number);
		popup.dismiss();
	}
}
