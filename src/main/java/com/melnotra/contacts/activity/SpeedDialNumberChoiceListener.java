package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class SpeedDialNumberChoiceListener implements DialogInterface.OnClickListener {
    private final CharSequence[] items;
    final SpeedDialActivity activity;

    SpeedDialNumberChoiceListener(SpeedDialActivity parent, CharSequence[] items) {
        this.activity = parent;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int itemIndex) {
        // The number after "label: " is stored under pendingKey, e.g. "Mobile: 123" stores
        // "123"; an item without the separator changes nothing.
        String[] parts = this.items[itemIndex].toString().split(": ");
        if (parts.length > 1) {
            activity.putSpeedDial(activity.pendingKey, parts[1]);
            activity.reloadGrid();
        }
    }
}
