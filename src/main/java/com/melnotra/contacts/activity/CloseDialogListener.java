/*
 * Dialog button listener that marks the dialog closeable again through CommonDialogs, the same
 * helper FeedbackSubmitListener uses to keep a dialog open.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    CloseDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonDialogs.setDialogCloseable(activity.getApplicationContext(), dialog, true);
    }
}
