/*
 * Positive-button listener for the up-to-date dialog that does nothing on click; it only keeps the
 * handler that created it.
 */
package com.melnotra.contacts.activity;

import android.content.DialogInterface;

class AboutUpdateNoOpListener implements DialogInterface.OnClickListener {

    final AboutUpdateHandler owner;

    AboutUpdateNoOpListener(AboutUpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
