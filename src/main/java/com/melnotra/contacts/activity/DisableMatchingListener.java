/*
 * Turns contact matching off: writes false under contact_matching_flg, commits synchronously, then
 * asks SettingsActivity to redraw its matching switch.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melnotra.contacts.MainApp;

class DisableMatchingListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    DisableMatchingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor edit = MainApp.getPreferences()
                .edit();
        edit.putBoolean("contact_matching_flg", false);
        edit.commit();
        // The redraw comes after the commit, so the stored value is already false.
        activity.updateMatchingSwitch();
    }
}
