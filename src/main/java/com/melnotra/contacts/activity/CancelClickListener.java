/*
 * Negative-button handler for the phone-log dialog; the body is empty because AlertDialog
 * dismisses itself after a button click.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PhoneListDialogClickListener owner;
	CancelClickListener(PhoneListDialogClickListener c) {
		owner=c;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
