/*
 * Opens the contact editor through IntentHelper.openContactEdit from the contacts screen whenever
 * the attached view is clicked.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;

class ContacterActionClickListener implements View.OnClickListener {

    final ContacterActivity activity;
    
    ContacterActionClickListener(ContacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentHelper.openContactEdit(activity);
    }
}
