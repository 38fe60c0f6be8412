/*
 * Handles clicks on the map entry of an ActionPopup. It starts CommonNumberMapActivity as a new
 * task from the activity's base context, then dismisses the popup.
 */
package com.melnotra.contacts.activity;

import android.view.View;

import com.melnotra.contacts.common.IntentHelper;
import com.melnotra.contacts.view.ActionPopup;

class MapButtonListener implements
View.OnClickListener {
    final CommonNumberResultActivity activity;
    private final ActionPopup popup;

    MapButtonListener(CommonNumberResultActivity activity, ActionPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        IntentHelper.startActivityNewTask(activity.getBaseContext(), CommonNumberMapActivity.class);
        popup.dismiss();
    }
}
