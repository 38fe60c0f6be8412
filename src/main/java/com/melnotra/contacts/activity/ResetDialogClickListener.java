/*
 * Dialog button handler that opens the speed-dial panel whichever button was pressed.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
	final DialerActivity activity;

	ResetDialogClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value of which is ignored.
		activity.showSpeedDialPanel();
	}
}
