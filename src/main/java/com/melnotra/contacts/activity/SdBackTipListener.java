/*
 * Dialog button listener that sets setting_card_sd_back_tip to true in the preferences from
 * activity.getSettings() and commits synchronously; the button pressed is ignored.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class SdBackTipListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    SdBackTipListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.getSettings().edit();
        editor.putBoolean("setting_card_sd_back_tip", true);
        editor.commit();
    }
}
