/*
 * Dialog button listener that does nothing when clicked.
 */
package com.melnotra.contacts.common;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialogInterface, int i) {
	}

}
