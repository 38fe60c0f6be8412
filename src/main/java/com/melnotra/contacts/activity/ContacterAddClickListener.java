/*
 * Handles the add button on the empty-contacts panel. It opens the contact editor through the
 * activity held by the ContacterLayoutUpdater that created it.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class ContacterAddClickListener implements View.OnClickListener {

    final ContacterLayoutUpdater listener;
    
    ContacterAddClickListener(ContacterLayoutUpdater listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        IntentHelper.openContactEdit(listener.activity);
    }
}
