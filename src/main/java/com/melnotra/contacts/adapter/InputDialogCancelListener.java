/*
 * Cancel button of the custom-label input dialog opened by ItemTypeSelectListener. It calls
 * CommonDialogs.setDialogCloseable with true, using the application context of the adapter's
 * context.
 */
package com.melnotra.contacts.adapter;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class InputDialogCancelListener implements DialogInterface.OnClickListener {
    final ItemTypeSelectListener parent;

    InputDialogCancelListener(ItemTypeSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonDialogs.setDialogCloseable(parent.adapter.context.getApplicationContext(), dialog, true);
    }
}
