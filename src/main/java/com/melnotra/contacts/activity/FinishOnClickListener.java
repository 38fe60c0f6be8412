/*
 * Finishes the contact edit activity when any dialog button it is attached to is pressed, whatever
 * button index arrives.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final ContactEditActivity activity;
    
    FinishOnClickListener(ContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
