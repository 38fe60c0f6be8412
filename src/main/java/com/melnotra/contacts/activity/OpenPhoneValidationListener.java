/*
 * View click listener that starts PhoneValidationActivity from SettingsActivity with an explicit
 * intent, whichever view was clicked.
 */
package com.melnotra.contacts.activity;

import android.content.Intent;
import android.view.View;

class OpenPhoneValidationListener implements View.OnClickListener {

    final SettingsActivity activity;

    OpenPhoneValidationListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneValidationActivity.class);
        activity.startActivity(intent);
    }

}
