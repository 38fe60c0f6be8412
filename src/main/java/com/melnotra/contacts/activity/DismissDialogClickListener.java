/*
 * Dismisses the dialog whose button was clicked.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final ContactEditActivity activity;
	DismissDialogClickListener(ContactEditActivity act) {
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
