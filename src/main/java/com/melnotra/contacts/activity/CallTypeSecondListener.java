/*
 * Click handler for the second (incoming) popup entry. It starts a LoadContactsTask with argument
 * 2, switches the dialer header to the callTypeIn string and closes the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.R;

class CallTypeSecondListener implements View.OnClickListener {
    final CallTypePopup popup;

    CallTypeSecondListener(CallTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
		new LoadContactsTask(popup.dialer).execute(2);
        popup.dialer.headerTextRes = R.string.callTypeIn;
        popup.dialer.headerText.setText(popup.dialer.headerTextRes);
        popup.dismissPopup();
    }
}
