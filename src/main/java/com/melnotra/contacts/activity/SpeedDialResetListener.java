/*
 * Dialog handler that clears the speed-dial keys SPEED_DIAL_2 through SPEED_DIAL_9, then reloads
 * the grid and closes its progress dialog.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melnotra.contacts.R;

class SpeedDialResetListener implements DialogInterface.OnClickListener {
    final SpeedDialActivity activity;

    SpeedDialResetListener(SpeedDialActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = ProgressDialog.show(activity.parentContext, null, activity.getString(R.string.common_connecting_wait), true);
        // The loop exits only through the i >= 10 branch. So i runs from 2 to 9, clearing eight
        // slots, and the grid reloads once after all are cleared.
        for (int i = 2; ; i++) {
            if (i >= 10) {
                activity.reloadGrid();
                progressDialog.dismiss();
                return;
            }
            activity.clearSpeedDial("SPEED_DIAL_" + i);
        }
    }
}
