/*
 * Handles the OK button of a number-entry dialog owned by CommonNumberResultActivity. It cleans
 * the typed text and, if anything remains, dials it through IntentHelper with the activity as
 * context.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.util.CheckUtil;

class NumberDialListener implements
DialogInterface.OnClickListener {
    final CommonNumberResultActivity activity;
    private final EditText input;

    NumberDialListener(CommonNumberResultActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming and dropping every hyphen means input of only spaces and dashes becomes empty
        // and is skipped by the check below.
        String number = input.getText().toString().trim().replace("-", "");
        if(!CheckUtil.isEmpty(number)) {
            IntentHelper.dialWithAutoIpPrefix(activity, number);
        }
    }
}
