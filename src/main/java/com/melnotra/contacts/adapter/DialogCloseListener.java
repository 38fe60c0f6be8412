/*
 * A dialog button handler for the contact edit list that only calls
 * CommonDialogs.setDialogCloseable with true for the clicked dialog, using the adapter's context.
 */
package com.melnotra.contacts.adapter;

import android.content.DialogInterface;

import com.melnotra.contacts.common.CommonDialogs;

class DialogCloseListener implements DialogInterface.OnClickListener {
    final ContactEditAdapter adapter;

    DialogCloseListener(ContactEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonDialogs.setDialogCloseable(adapter.context, dialog, true);
    }
}
