/*
 * Dialog button listener that opens the system wireless settings screen through
 * Settings.ACTION_WIRELESS_SETTINGS, started from SettingsActivity; the dialog and button
 * arguments are not used.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWirelessSettingsDialogListener implements
        DialogInterface.OnClickListener {
    final SettingsActivity activity;

    OpenWirelessSettingsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
