/*
 * Dialog button listener that opens MyCardActivity from SettingsActivity with an explicit intent;
 * which button was pressed is ignored.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMyCardListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    OpenMyCardListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, MyCardActivity.class);
        activity.startActivity(intent);
    }
}
