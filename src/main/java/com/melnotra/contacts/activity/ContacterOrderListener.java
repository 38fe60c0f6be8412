/*
 * Single-choice listener that saves the clicked item's index as setting_contacter_order, commits
 * it, has ObserverManager reload contacts, then closes the dialog.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melnotra.contacts.service.ObserverManager;

class ContacterOrderListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    private final SharedPreferences.Editor editor;

    ContacterOrderListener(SettingsActivity activity,
                           final SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked item's position, so the stored value follows the order of the
        // dialog's item list.
        editor.putInt("setting_contacter_order", which);

        editor.commit();
        // The reload runs after the commit, so the new order is already stored when contacts
        // refresh.
        ObserverManager.refreshContacts();
        dialog.cancel();
    }
}
