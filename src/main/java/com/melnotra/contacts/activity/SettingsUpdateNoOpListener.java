/*
 * Positive-button listener for the up-to-date dialog that performs no action; it only holds the
 * handler that created it.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class SettingsUpdateNoOpListener implements DialogInterface.OnClickListener {
	
	final SettingsUpdateHandler owner;
  	
	SettingsUpdateNoOpListener(SettingsUpdateHandler owner) {
		this.owner = owner; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
