/*
 * Turns contact matching on: stores true under contact_matching_flg, commits, redraws
 * SettingsActivity's matching switch, then starts a sync through CommonDialogs. Unlike the disable
 * path, this one also starts a sync.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.common.CommonDialogs;

class EnableMatchingListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    EnableMatchingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor edit = MainApp.getPreferences()
                .edit();
        edit.putBoolean("contact_matching_flg", true);
        edit.commit();
        activity.updateMatchingSwitch();

        // The sync starts only after the flag is committed.
        CommonDialogs.startSync();
    }
}
