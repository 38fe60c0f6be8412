/*
 * Dialog button handler that deletes all call records through the dialer's business object, then
 * empties the number input and the shown list and redraws the adapter.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class DialerClearListener implements DialogInterface.OnClickListener {

	final DialerActivity activity;
	
	DialerClearListener(DialerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.dialBusiness.deleteAllCalls();
		this.activity.numberInput.getText().clear();
		this.activity.allContacts.clear();
		this.activity.allContactsAdapter.notifyDataSetChanged();
	}
}
