/*
 * Handles the OK button of the edit dialog that NumberItemClickListener opens. It reads the
 * possibly edited text, trims it and strips every hyphen, then dials the result through
 * IntentHelper using the parent listener's activity.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class EditedNumberDialListener implements DialogInterface.OnClickListener {
    final NumberItemClickListener parentListener;
    private final EditText input;

    EditedNumberDialListener(NumberItemClickListener parentListener, EditText input) {
        this.parentListener = parentListener;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: " 010-1234-5678 " becomes "01012345678"; text made only of spaces and dashes
        // ends empty and is not dialed.
        String number = input.getText().toString().trim().replace("-", "");
        if (!CheckUtil.isEmpty(number)) {
            IntentHelper.dialWithAutoIpPrefix(parentListener.activity, number);
        }
    }
}
