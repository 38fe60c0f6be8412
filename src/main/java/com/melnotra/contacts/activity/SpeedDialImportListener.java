/*
 * Dialog handler that fills the speed dials from ContactManager.getTopContacts while a progress
 * dialog is shown. It saves the contacts and reloads the grid, or shows an empty-list toast when
 * there are none.
 */
package com.melnotra.contacts.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melnotra.contacts.R;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.List;

class SpeedDialImportListener implements DialogInterface.OnClickListener {
    final SpeedDialActivity activity;

    SpeedDialImportListener(SpeedDialActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = ProgressDialog.show(activity.parentContext, null, activity.getString(R.string.common_connecting_wait), true);
        List<ContactVO> contacts = ContactManager.getTopContacts();
        // When CheckUtil.isEmpty reports no contacts, the stored speed dials are left as they
        // were.
        if (CheckUtil.isEmpty(contacts))
            Toast.makeText(activity.parentContext, R.string.speed_dial_empty, Toast.LENGTH_LONG).show();
        else {
            activity.saveSpeedDials(contacts);
            activity.reloadGrid();
        }
        // Fetching and saving run on the calling thread, and the progress dialog is dismissed
        // after either branch.
        progressDialog.dismiss();
    }
}
