/*
 * Dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package com.melnotra.contacts.common;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	DismissClickListener(){
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
