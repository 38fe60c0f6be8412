/*
 * Dialog button listener that opens the system wireless settings screen with the context it keeps.
 * It does not dismiss the dialog itself.
 */
package com.melnotra.contacts.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final Context context;

	NetworkSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
