/*
 * Dialog button that opens the system wireless settings screen through
 * Settings.ACTION_WIRELESS_SETTINGS, started from the sync settings activity; no result is
 * awaited.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsClickListener implements DialogInterface.OnClickListener
{
	WirelessSettingsClickListener(SettingsSyncActivity activity)
	{
		this.activity = activity;
	}
	
	final SettingsSyncActivity activity;
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
       //打开网络设置
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
