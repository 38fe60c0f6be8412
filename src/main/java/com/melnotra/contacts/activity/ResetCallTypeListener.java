/*
 * Click handler for the first popup entry. It empties the dialer's allContacts and phoneCache,
 * starts LoadContactsTask with argument 1, sets the header to callTypeAll and closes the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.R;

class ResetCallTypeListener implements View.OnClickListener {
    final CallTypePopup popup;

    ResetCallTypeListener(CallTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dialer.allContacts.clear();
        popup.dialer.phoneCache.clear();
		new LoadContactsTask(popup.dialer).execute(1);
        popup.dialer.headerTextRes = R.string.callTypeAll;
        popup.dialer.headerText.setText(popup.dialer.headerTextRes);
        popup.dismissPopup();
    }
}
