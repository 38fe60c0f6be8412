/*
 * Click handler for the third (outgoing) popup entry. It starts a LoadContactsTask with argument
 * 3, switches the dialer header to the callTypeOut string and closes the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.R;

class CallTypeThirdListener implements View.OnClickListener {
    final CallTypePopup popup;

    CallTypeThirdListener(CallTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
		new LoadContactsTask(popup.dialer).execute(3);
        popup.dialer.headerTextRes = R.string.callTypeOut;
        popup.dialer.headerText.setText(popup.dialer.headerTextRes);
        popup.dismissPopup();
    }
}
