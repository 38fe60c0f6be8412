/*
 * Click handler for the fourth (missed) popup entry. It starts a LoadContactsTask with argument 4,
 * switches the dialer header to the callTypeMissed string and closes the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.R;

class CallTypeFourthListener implements View.OnClickListener {
    final CallTypePopup popup;

    CallTypeFourthListener(CallTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
		new LoadContactsTask(popup.dialer).execute(4);
        popup.dialer.headerTextRes = R.string.callTypeMissed;
        popup.dialer.headerText.setText(popup.dialer.headerTextRes);
        popup.dismissPopup();
    }
}
