/*
 * Finishes the edit activity for any button of the dialog it is attached to.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
	final ContactEditActivity activity;
	FinishDialogClickListener(ContactEditActivity act) {
		activity = act;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
			activity.finish();
	}
}
