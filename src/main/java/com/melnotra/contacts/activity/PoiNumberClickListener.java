/*
 * Handles a tap on the dialog that lists several numbers for one place. The tapped number is
 * trimmed and dialed through IntentHelper, using the base context of the activity held by the
 * parent PoiPhoneClickListener.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

import com.melnotra.contacts.common.IntentHelper;

class PoiNumberClickListener implements DialogInterface.OnClickListener {
    final PoiPhoneClickListener parentListener;
    private final String[] numbers;

    PoiNumberClickListener(PoiPhoneClickListener parentListener, String[] numbers) {
        this.parentListener = parentListener;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes numbers, the array the dialog items were built from.
        String s = numbers[which].trim();
        IntentHelper.dialWithAutoIpPrefix(parentListener.activity.getBaseContext(), s);
    }
}
