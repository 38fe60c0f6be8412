/*
 * Dials the edit activity's current phoneNumber through IntentHelper on click; the number is read
 * at click time, not when the listener is built.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class ContactEditClickListener implements View.OnClickListener {

    final ContactEditActivity activity;
    
    ContactEditClickListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentHelper.dialNumber(activity, activity.phoneNumber);
    }
}
