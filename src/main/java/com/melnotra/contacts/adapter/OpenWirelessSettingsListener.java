/*
 * Dialog button handler that opens the system wireless settings screen. It uses the SkinAdapter
 * context reached through the stored SkinClickListener.
 */
package com.melnotra.contacts.adapter;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
	final SkinClickListener adapter;

	OpenWirelessSettingsListener(SkinClickListener skinClickListener) {
		adapter = skinClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.adapter.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}
